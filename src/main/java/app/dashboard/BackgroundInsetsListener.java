/*
 * Sets one fixed background color on a view each time window insets are dispatched to it, and
 * returns the insets unchanged so they can be handled further.
 */
package app.dashboard;

import android.view.View;
import android.view.WindowInsets;

public final class BackgroundInsetsListener implements View.OnApplyWindowInsetsListener {

  public final int backgroundColor;

  public BackgroundInsetsListener(int backgroundColor) {
    this.backgroundColor = backgroundColor;
  }

  @Override
  public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
    v.setBackgroundColor(backgroundColor);
    return insets;
  }
}
