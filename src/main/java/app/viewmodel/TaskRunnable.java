/*
 * Runnable that delivers a long result to a UI-side target, with mark selecting the target type
 * and action. Marks 0, 3 and any unknown mark show time left on a CallbackAdapter, and marks 2 and
 * 4 pass the value to a MultiTypeCallback. Marks 1 and 5 treat the value as a saved row id: a
 * positive id shows a saved toast and closes the editor, while anything else shows a failure
 * toast. The target passed in must match the cast for its mark.
 */
package app.viewmodel;

import de.garlavik.android.R;
import app.database.query.CallbackAdapter;
import app.database.query.CallbackDispatcher;
import app.database.query.TaggedCallback;
import app.event.EventHandler;
import app.ui.listeners.ExpenseEditFragment;
import app.ui.listeners.MultiTypeCallback;
import app.ui.listeners.RecordEditFragment;

public final class TaskRunnable implements Runnable {
   public final EventHandler target;
   public final long value;
   public final int mark;

   public TaskRunnable(EventHandler target,  final long value,   int mark  ) {
      this.mark = mark;
      this.target = target;
      this.value = value;
   }

   @Override
   public final void run() {
      switch (this.mark) {
         case 0 :
            ((CallbackAdapter)this.target).showTimeLeft(this.value);
            break;
         case 1 : {
            TaggedCallback taggedCallback = (TaggedCallback)this.target;
            long value = this.value;
            ExpenseEditFragment expenseEditFragment = (ExpenseEditFragment)taggedCallback.target;
            // string resources for the saved and the failed message
            int result = (value > 0L) ? R.string.fillup_saved : R.string.fillup_save_failed;
            expenseEditFragment.sharedModel.showToast(result);
            // After a failed save the editor stays open.
            if (value > 0L) {
               expenseEditFragment.closeEditor();
            }
            break;
         }
         case 2 :
            ((MultiTypeCallback)this.target).showMessage(this.value);
            break;
         case 3 :
            ((CallbackAdapter)this.target).showTimeLeft(this.value);
            break;
         case 4 :
            ((MultiTypeCallback)this.target).showMessage(this.value);
            break;
         case 5 : {
            CallbackDispatcher callbackDispatcher = (CallbackDispatcher)this.target;
            long value = this.value;
            RecordEditFragment recordEditFragment = (RecordEditFragment)callbackDispatcher.target;
            // string resources for the saved and the failed message
            int resultMessage = (value > 0L) ? R.string.trip_saved : R.string.fillup_save_failed;
            recordEditFragment.activityModel.showToast(resultMessage);
            if (value > 0L) {
               recordEditFragment.closeEditor();
            }
            break;
         }
         default:
            ((CallbackAdapter)this.target).showTimeLeft(this.value);
      }
   }

}
