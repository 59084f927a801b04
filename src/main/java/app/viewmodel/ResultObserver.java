/*
 * One-shot observer for BaseLoadViewModel.load. The first non-null result goes to onLoaded, after
 * which the observer unsubscribes, saves the result's hashCode as the baseline for hasChanged and
 * marks loading FINISHED.
 */
package app.viewmodel;

import androidx.lifecycle.Observer;

public final class ResultObserver implements Observer {
   public final BaseLoadViewModel owner;

   public ResultObserver(BaseLoadViewModel owner) {
      this.owner = owner;
   }

   @Override
   public final void onChanged(Object items) {
      // Null values are ignored, so it keeps waiting for real data.
      if (items != null) {
         owner.onLoaded(items);
         owner.resultData.removeObserver(owner.resultObserver);
         owner.hashData.setValue(items.hashCode());
         owner.loadState.setValue(LoadState2.FINISHED);
      }
   }
}
