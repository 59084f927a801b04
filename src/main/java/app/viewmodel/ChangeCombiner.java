/*
 * Compares two values of the same type and returns a small event object when the second has
 * entered a state the first lacks, or null otherwise. The constructor's classId picks one of five
 * rule sets, each for its own types. Every rule returns null when the second argument is null and
 * treats a null first argument as lacking the state.
 */
package app.viewmodel;

import app.catalog.store.CatalogIdItem;
import app.catalog.store.CatalogItem;
import app.db.entity.ExtendedItem;
import app.db.entity.IdItem;
import app.items.model.DetailedItem;
import app.data.model.VehicleItem;
import app.data.model.VehicleStatus;

import billing.MonthItem;
import billing.Summary;

import java.util.Date;

import kotlin.jvm.functions.Function2;

public final class ChangeCombiner implements Function2 {
    /**
     * Fixed at construction; 0 to 3 pick the matching case and any other value picks the
     * vehicle-status rule.
     */
    public final int classId;

    public ChangeCombiner(int classId) {
        this.classId = classId;
    }

    @Override
    public final Object invoke(Object arg, Object arg2) {
        switch (this.classId) {
            case 0: // changes
                ExtendedItem newItem6 = (ExtendedItem) arg2;
                IdItem intent = null;
                ExtendedItem typeId2 = (ExtendedItem) arg;
                // A second item that is active after a first that is not yields IdItem(2), and an
                // inactive one after an active first yields IdItem(1). A null first counts as
                // either, so null then inactive yields IdItem(1).
                if (newItem6 != null && newItem6.isActive() && (typeId2 == null || !typeId2.isActive())) {
                    intent = new IdItem(2);
                } else if (newItem6 != null && !newItem6.isActive() && (typeId2 == null || typeId2.isActive())) {
                    intent = new IdItem(1);
                }
                return intent;

            case 1: // changes
                Summary newItem = (Summary) arg2;
                MonthItem intent2 = null;
                Summary typeId = (Summary) arg;
                // Compares the strings from formatMonth(), not raw dates, so two dates in one
                // formatted month yield nothing; the event carries the second summary's due date.
                if (newItem != null && (typeId == null || !newItem.formatMonth().equals(typeId.formatMonth()))) {
                    intent2 = new MonthItem(newItem.dueDate);
                }
                return intent2;

            case 2: // changes
                app.items.model.IdItem idItem2 = null;
                DetailedItem typeId8 = (DetailedItem) arg;
                DetailedItem newItem7 = (DetailedItem) arg2;
                // Checks run in order and the first match wins, so an item that just started
                // running reports only that.
                if (newItem7 != null && newItem7.isRunning() && (typeId8 == null || !typeId8.isRunning())) {
                    idItem2 = new app.items.model.IdItem(2);
                } else if ((newItem7 != null && !newItem7.endsWhenSold && newItem7.endDate != null && newItem7.endDate.before(new Date())) && (typeId8 == null || (typeId8.endsWhenSold || typeId8.endDate == null || !typeId8.endDate.before(new Date())))) {
                    idItem2 = new app.items.model.IdItem(1);
                } else if ((newItem7 != null && !newItem7.endsWhenSold && newItem7.startDate != null && newItem7.startDate.after(new Date())) && (typeId8 == null || (typeId8.endsWhenSold || typeId8.startDate == null || !typeId8.startDate.after(new Date())))) {
                        idItem2 = new app.items.model.IdItem(3);
                    }
                return idItem2;

            case 3: // changes
                CatalogIdItem intent3 = null;
                CatalogItem typeId3 = (CatalogItem) arg;
                CatalogItem newItem2 = (CatalogItem) arg2;
                // Priority is hidden, then free, then pending, so an item that became both hidden
                // and free yields only CatalogIdItem(3).
                if (newItem2 != null && newItem2.hidden && (typeId3 == null || !typeId3.hidden)) {
                    intent3 = new CatalogIdItem(3);
                } else if (newItem2 != null && newItem2.isFree() && (typeId3 == null || !typeId3.isFree())) {
                    intent3 = new CatalogIdItem(1);
                } else if (newItem2 != null && newItem2.isPending() && (typeId3 == null || !typeId3.isPending())) {
                    intent3 = new CatalogIdItem(2);
                }
                return intent3;

            default: // changes
                VehicleStatus intent4 = null;
                VehicleItem typeId4 = (VehicleItem) arg;
                VehicleItem newItem3 = (VehicleItem) arg2;
                // Only whether status is null matters, so one non-null status replacing another
                // yields null.
                if (newItem3 != null && newItem3.status != null && (typeId4 == null || typeId4.status == null)) {
                    intent4 = new VehicleStatus(2);
                } else if (newItem3 != null && newItem3.status == null && (typeId4 == null || typeId4.status != null)) {
                    intent4 = new VehicleStatus(1);
                }
                return intent4;

        }

    }
}
