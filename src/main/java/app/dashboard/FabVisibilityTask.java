/*
 * Runnable that hides the given floating action button when its action code is 0 and shows it for
 * any other code, so the change can be posted to run later.
 */
package app.dashboard;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabVisibilityTask  implements Runnable {
	
	public FabVisibilityTask(FloatingActionButton b, int action) {
		button = b;
		this.action = action;
	}
	 
	@Override
	public final void run() {

        switch (action) {
        case /*HIDE*/0:
            button.hide();
            break;
        default:
            button.show();
            break;
        }
	}
	public final FloatingActionButton button;
	public final int action;

}
