package app.viewmodel;

/**
 * NONE is set while each section is wired up; LOADING is set once its request changes.
 */
public enum LoadState3 {
    NONE,
    LOADING,
    FINISHED
}
