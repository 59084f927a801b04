/*
 * Each kind fixes the value type its cast expects: 0 a vehicle, 1 and 2 a Date, 3 a Boolean, 4 and
 * 5 an Integer, and any other a BigDecimal.
 */
package app.viewmodel;

import androidx.lifecycle.Observer;

import app.data.model.VehicleItem;

import java.math.BigDecimal;
import java.util.Date;

// RefreshObserver: every kind refreshes the statistics of the view model when the observed value changes.
public final class RefreshObserver implements Observer {
   public final RecurringEntryViewModel viewModel;
   public final int kind;

   public RefreshObserver(RecurringEntryViewModel viewModel, int kind) {
      this.kind = kind;
      this.viewModel = viewModel;
   }

   @Override
   public final void onChanged(Object value) {
      switch (this.kind) {
         case 0 -> {
                VehicleItem vehicle = (VehicleItem) value;
                RecurringEntryViewModel vm = this.viewModel;
                // Only the vehicle kind skips null values; every other kind refreshes even when
                // its new value is null.
                if (vehicle != null) {
                    vm.updateStats();
                }
         }
         case 1 -> {
                Date date = (Date) value;
                this.viewModel.updateStats();
         }
         case 2 -> {
                Date date = (Date) value;
                this.viewModel.updateStats();
         }
         case 3 -> {
                Boolean flag = (Boolean) value;
                this.viewModel.updateStats();
         }
         case 4 -> {
                Integer number = (Integer) value;
                this.viewModel.updateStats();
         }
         case 5 -> {
                Integer number = (Integer) value;
                this.viewModel.updateStats();
         }
         // A value of another type than the kind expects throws ClassCastException before
         // updateStats runs.
         default -> {
                BigDecimal amount = (BigDecimal) value;
                this.viewModel.updateStats();
         }
      }

   }
}
