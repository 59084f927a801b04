/*
 * Bridges repository and task callbacks into a MutableLiveData, with mark choosing how a success
 * value is converted. Results go out through postValue, so the callbacks may run off the main
 * thread. A failure posts null, and onError posts nothing.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.model.Attachment;
import app.repository.ResultCallback;
import app.task.FailureCallback;

public final class LiveDataCallback implements ResultCallback, FailureCallback {
   public final int mark;
   public final MutableLiveData data;

   public LiveDataCallback(MutableLiveData data,  final int mark) {
      this.mark = mark;
      this.data = data;
   }

   @Override
   public final void onSuccess(Object value) {
      // Mark 0 posts the negation of a Boolean result, so true becomes false; a null result posts
      // nothing.
      switch( this.mark) {
         case 0 :
            Boolean flag = (Boolean)value;
            if (flag != null) {
               Boolean inverted = !flag;
               this.data.postValue(inverted);
            }
            break;
         // Any other mark posts the Attachment, or a new empty one when the result is null, so a
         // success never posts null.
         default:
            Attachment attachment = (Attachment)value;
            Attachment val;
            if (attachment == null) {
               val = new Attachment();
            } else {
               val = attachment;
            }

            this.data.postValue(val);
      }
   }

   @Override
   public void onResult(Object value) {
      // Results from either callback interface share the same conversion.
      onSuccess(value);
   }

   @Override
   public void onError(Throwable error) {
   }

   @Override
   public void onFailure(Throwable error) {
      this.data.postValue(null);
   }
}
