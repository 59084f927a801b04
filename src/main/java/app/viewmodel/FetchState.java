/*
 * Three load states, the same constants as LoadState3 but a distinct type.
 */
package app.viewmodel;

public enum FetchState {
    NONE,
    LOADING,
    FINISHED
}
