/*
 * Shared edit-screen view model that holds text LiveData and relays messages to host objects the
 * caller assigns to its public fields. Messages go through host, and toasts use the activity held
 * as listener's target. Each method does nothing while its collaborator is null, so these fields
 * must be set before anything is shown.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.database.query.CallbackAdapter;
import app.events.MessageHost;
import app.ui.listeners.PickerHostFragment;

import de.garlavik.android.EditActivity;

public class EditViewModel extends AndroidViewModel {
   public final MutableLiveData secondaryData;
   public final MutableLiveData textData;
   public PickerHostFragment pickerHost;
   public EditActivity activity;
   public MessageHost host;
   public CallbackAdapter listener;

   public EditViewModel(@NonNull final Application application) {
      super(application);
      this.textData = new MutableLiveData();
      this.secondaryData = new MutableLiveData();
   }

   public final void postText(final CharSequence text) {
      // LiveData.setValue must be called on the main thread.
      this.textData.setValue(text);
   }

   public final void showMessageRes(final int messageId, final int style) {
      if (this.host != null) {
         this.host.showMessageRes(messageId, style, null, 0);
      }

   }

   public final void showMessage(String message) {
      // A plain message is an action with style -1 and no click handler or label.
      this.showAction(message,  -1, null, null);
   }

   public final void showAction(String message, final int style, final View.OnClickListener action, final String actionLabel) {
      if (this.host != null) {
         this.host.showAction(message, style, action, actionLabel);
      }

   }

   public final void showToast(final int messageId) {
      if (this.listener != null) {
         // Assumes listener.target is an EditActivity; any other type makes this cast throw.
         Context context = ((EditActivity)this.listener.target).getApplicationContext();
         if (context != null) {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(context, messageId, 0).show();
         }
      }

   }
}
