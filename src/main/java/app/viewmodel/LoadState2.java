/*
 * Load progress used by BaseLoadViewModel: not started, in progress, finished.
 */
package app.viewmodel;

public enum LoadState2 {
   NONE,
   LOADING,
   FINISHED;
}
