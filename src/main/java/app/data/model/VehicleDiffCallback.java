/*
 * Lets DiffUtil match old and new rows of the vehicle list before it compares their contents.
 * Identity and contents are checked separately, so an edited vehicle still counts as the same
 * item.
 */
package app.data.model;

import androidx.recyclerview.widget.DiffUtil;

import app.util.FlagUtils;

/**
 * Vehicle rows are the same item by id, separators by their state; contents compare by equals.
 */
public final class VehicleDiffCallback extends DiffUtil.ItemCallback<VehicleBase> {
    @Override
    public final boolean areItemsTheSame(VehicleBase first, VehicleBase second) {
        if (first instanceof VehicleItem && second instanceof VehicleItem) {
            return ((VehicleItem) first).id == ((VehicleItem) second).id;
        }
        if (first instanceof VehicleStatus && second instanceof VehicleStatus) {
            return FlagUtils.matches(((VehicleStatus) first).state, ((VehicleStatus) second).state);
        }
        // Any pair of different kinds, such as a vehicle row and a separator, is never the same
        // item, so DiffUtil treats the pair as a removal and an insertion.
        return false;
    }

    @Override
    public final boolean areContentsTheSame(VehicleBase first, VehicleBase second) {
        return first.getClass() == second.getClass() && first.equals(second);
    }
}
