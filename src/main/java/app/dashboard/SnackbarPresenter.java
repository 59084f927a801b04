/*
 * Shows dashboard messages as snackbars built from the view tree holding the activity's floating
 * action button, taking text either from a string resource or from a plain string. Each snackbar
 * allows up to five lines of text and may carry one action button.
 */
package app.dashboard;

import app.events.MessageHost;

import app.ui.listeners.ClickHandler;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

import de.garlavik.android.DashboardActivity;
import de.garlavik.android.R;

public final class SnackbarPresenter implements MessageHost {
	public final DashboardActivity activity;

			
	public SnackbarPresenter(DashboardActivity a) {
		this.activity = a;
	}
	
	
	@Override
	 public void showMessageRes(int s, int duration, ClickHandler actionListener,  
			 Integer actionName) {
		final AppCompatActivity activity = this.activity;		
        // Resolves s as a text resource id; actionName is a resource id too, used only when a
        // listener is given.
        Snackbar toastNotification = Snackbar.make(activity, activity.findViewById(R.id.fab), activity.getResources().getText(s), duration);
        ((TextView)toastNotification.getView().findViewById(R.id.snackbar_text)).setMaxLines(5);
        if(actionListener!=null)
        	 toastNotification.setAction(actionName, actionListener);
        
        toastNotification.show();
    }
	 
	@Override
	public void showAction(String message, int duration, View.OnClickListener actionListener, String actionName) { 
		final AppCompatActivity activity = this.activity;		
        Snackbar tostNotification = Snackbar.make(activity, activity.findViewById(R.id.fab), message, duration);
        ((TextView)tostNotification.getView().findViewById(R.id.snackbar_text)).setMaxLines(5);
        
        // Here the action is added only when both listener and label are present; otherwise the
        // snackbar shows the message alone.
        if(actionListener!=null && actionName !=null)
        	tostNotification.setAction(actionName, actionListener); 
        tostNotification.show();
        
    }
}
