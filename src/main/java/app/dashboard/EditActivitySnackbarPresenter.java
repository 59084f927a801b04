/*
 * Shows messages for an edit screen as Snackbars anchored to its coordinator layout, either from a
 * plain string or from a string resource id, with an optional action button; both methods do
 * nothing when no activity was given.
 */
package app.dashboard;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import app.events.MessageHost;
import app.ui.listeners.ClickHandler;
import de.garlavik.android.EditActivity;
import de.garlavik.android.R;

public final class EditActivitySnackbarPresenter implements MessageHost {

  public final EditActivity activity;

  public EditActivitySnackbarPresenter(EditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void showAction(final String message, final int length,
      final View.OnClickListener listener, final String actionText) {
    if (activity == null) {
      return;
    }

    View rootView = activity.findViewById(R.id.edit_coordinatorlayout);
    var snackbar = Snackbar.make(activity, rootView, message, length);
    var snackbarView = (TextView) snackbar.getView()
        .findViewById(com.google.android.material.R.id.snackbar_text);
    // Allows up to five lines of message text, so longer messages wrap instead of being cut short.
    snackbarView.setMaxLines(5);
    // An action is added only when both a listener and a label are given; otherwise the Snackbar
    // shows text alone.
    if (listener != null && actionText != null) {
      snackbar.setAction(actionText, listener);
    }
    snackbar.show();
  }

  @Override
  public void showMessageRes(
      int message,
      int length,
      ClickHandler listener,
      Integer actionTextRes) {
    if (activity == null) {
      return;
    }
    View rootView = activity.findViewById(R.id.edit_coordinatorlayout);
    var snackbar = Snackbar.make(activity, rootView, activity.getResources().getText(message), length);
    var snackbarView = (TextView) snackbar.getView()
        .findViewById(com.google.android.material.R.id.snackbar_text);
    snackbarView.setMaxLines(5);
    // Only the listener decides here, and the label resource id is unboxed, so a caller that
    // passes a listener must also pass a non-null actionTextRes.
    if (listener != null) {
      snackbar.setAction(actionTextRes.intValue(), listener);
    }
    snackbar.show();
  }
}
