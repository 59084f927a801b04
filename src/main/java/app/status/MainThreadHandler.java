/*
 * Pairs a Converters instance with a looper, and keeps one shared instance, created when the class
 * loads, on the main looper with Converters constructed from the argument 5.
 */
package app.status;

import app.data.convert.Converters;

import android.os.Looper;

public final class MainThreadHandler {
	
	  /** Shared instance bound to the main looper. */
	  public static final MainThreadHandler mainHandler;

	  static {
		mainHandler =
      new MainThreadHandler(new Converters(5)
        , Looper.getMainLooper()
      ); 
	  }
	  
	  public final Converters queue;
	  public final Looper looper;

	  public MainThreadHandler(Converters callback, Looper currentLooper) {
		    this.queue = callback;
		    this.looper = currentLooper;
		  }
	 
}
