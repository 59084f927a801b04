package app.events;

import android.view.View;

import app.ui.listeners.ClickHandler;

/** Shows a message (a snackbar) on the screen of DashboardActivity or EditActivity. */
public interface MessageHost {
    void showMessageRes(int messageId, int duration, ClickHandler action, Integer actionLabel);

    void showAction(String message, int duration, View.OnClickListener action, String actionLabel);
}
