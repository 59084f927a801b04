package app.status;

/**
 * A single abstract method, so a lambda can implement it.
 */
public interface ResultCallback {
  /**
   * Receives the result.
   */
  public void onResult(Result wrapper);
  
}
