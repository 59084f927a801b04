/*
 * Reacts to changes in the editor's vehicle, category, odometer, auto flag and date LiveData by
 * calling EditorViewModel's recalculation methods. The kind fixed at construction selects both the
 * expected value type and which of the three methods run. EditorViewModel registers one instance
 * per kind with observeForever and removes them in onCleared.
 */
package app.viewmodel;

import androidx.lifecycle.Observer;

import app.db.entity.ListItem;
import app.data.model.VehicleItem;

import java.math.BigDecimal;
import java.util.Date;

// ChangeObserver: re-runs the editor's checks when vehicle, category, odometer, auto flag or date change.
public final class ChangeObserver implements Observer {
   public final EditorViewModel editor;
   public final int kind;

   public ChangeObserver(EditorViewModel editor, int kind) {
      this.kind = kind;
      this.editor = editor;
   }

   @Override
   public final void onChanged(Object value) {
      // A null value, as while a lookup has not resolved yet, runs nothing. Each kind calls only
      // the methods that read its value: the category feeds only checkPreviousOdometer, and the
      // auto flag is not read by checkPreviousOdometer, so it skips that call.
      switch (this.kind) {
         case 0 -> {
            VehicleItem vehicle = (VehicleItem)value;
            EditorViewModel vm = this.editor;
            if (vehicle != null) {
               vm.recalculateOdometer();
               vm.recalculateCosts();
               vm.checkPreviousOdometer();
            }
         }
         case 1 -> {
            ListItem category = (ListItem)value;
            EditorViewModel vm = this.editor;
            if (category != null) {
               vm.checkPreviousOdometer();
            }
         }
         case 2 -> {
            BigDecimal odometer = (BigDecimal)value;
            EditorViewModel vm = this.editor;
            if (odometer != null) {
               vm.recalculateCosts();
               vm.checkPreviousOdometer();
            }
         }
         case 3 -> {
            Boolean odometerAuto = (Boolean)value;
            EditorViewModel vm = this.editor;
            if (odometerAuto != null) {
               vm.recalculateOdometer();
               vm.recalculateCosts();
            }
         }
         // Kind 4 and any other kind land here, and the value must then be a Date or the cast
         // throws.
         default -> {
            Date date = (Date)value;
            EditorViewModel vm = this.editor;
            if (date != null) {
               vm.recalculateOdometer();
               vm.recalculateCosts();
               vm.checkPreviousOdometer();
            }
         }
      }

   }
}
