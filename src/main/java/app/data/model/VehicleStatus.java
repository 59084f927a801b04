package app.data.model;

import java.util.Objects;

/**
 * Separator row of the vehicle list: state 1 = active vehicles follow, 2 = sold vehicles follow.
 */
public final class VehicleStatus extends VehicleBase {
    public final int state;

    public VehicleStatus(int state) {
        this.state = state;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof VehicleStatus && ((VehicleStatus) other).state == state;
    }

    @Override
    public int hashCode() {
        return Objects.hash(state);
    }
}
