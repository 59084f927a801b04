/*
 * Observer wired to TripEditViewModel LiveData, with mark choosing which derived values to
 * recompute when a source changes. Start-side changes recompute with the start odometer, date and
 * pending values; end-side changes use the end ones. A vehicle change refreshes both odometer
 * times but recomputes only the start cost. Apart from the default case, the new value itself is
 * not read, and each case works from the owner's current fields.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.math.BigDecimal;
import java.util.Date;

import app.data.model.VehicleItem;

public final class StateObserver implements Observer {
   public final int mark;
   public final TripEditViewModel owner;

   public StateObserver(TripEditViewModel owner,  int mark) {
      this.mark = mark;
      this.owner = owner;
   }

   @Override
   public final void onChanged(Object value) {
	   switch( this.mark) {
         case 0 :
            VehicleItem item = (VehicleItem)value;
            this.owner.updateStartOdometerTime();
            this.owner.updateEndOdometerTime();
            this.owner.updatePurchaseCost(this.owner.odometerStart, this.owner.dateStart, this.owner.pendingStart);
            break ;
         case 1 :
            Date date = (Date)value;
            this.owner.updateStartOdometerTime();
            this.owner.updatePurchaseCost(this.owner.odometerStart, this.owner.dateStart, this.owner.pendingStart);
            break ;
         // Mark 2, a start-odometer change, also recomputes the end distance; mark 4 does the same
         // for the end odometer.
         case 2 :
            BigDecimal decimal = (BigDecimal)value;
            this.owner.updatePurchaseCost(this.owner.odometerStart, this.owner.dateStart, this.owner.pendingStart);
            this.owner.updateEndDistance();
            break ;
         case 3 :
            Date dateEnd = (Date)value;
            this.owner.updateEndOdometerTime();
            this.owner.updatePurchaseCost(this.owner.odometerEnd, this.owner.dateEnd, this.owner.pendingEnd);
            break ;
         case 4 :
            BigDecimal endOdometer = (BigDecimal)value;
            this.owner.updatePurchaseCost(this.owner.odometerEnd, this.owner.dateEnd, this.owner.pendingEnd);
            this.owner.updateEndDistance();
            break ;
         default:
            Boolean endEmpty = (Boolean)value;
            // When the end becomes non-empty and the flag is true, the end date is reset once. The
            // flag is then cleared, so later changes skip the reset.
            if (!endEmpty) {
               MutableLiveData flag = this.owner.itemNotNewAndTripNotFinished;
               if (flag.getValue() != null && (Boolean)flag.getValue()) {
                  this.owner.resetEndDate();
                  flag.setValue(Boolean.FALSE);
               }
            }
      }
   }
}
