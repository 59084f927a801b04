package app.data.model;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One vehicle row of the view vve as the lists and pickers show it (_vid, v1, v2, v5, v3, v4, v11, v12, v13, v14,
 * v20, v21, _displayName, v25, v26, v50, v51, v52, v53, v54, v32, v40, cv2, cv9, cv3).
 */
public class VehicleItem extends VehicleBase {
    public long id;
    public Integer position;
    public int distanceUnit;
    public String currency;
    public int volumeUnit;
    public int primaryUnit;
    public Boolean checked;
    public Boolean bcDisabled;
    public int precision;
    public int pricePrecision;
    public String title;
    public String name;
    public String displayName;
    public Integer primaryFuelType;
    public BigDecimal capacity;
    public int drivetrainId;
    public int secondaryVolumeUnit;
    public Integer secondaryUnit;
    public Integer secondaryFuelType;
    public BigDecimal secondaryCapacity;
    public Date status;
    public String imageUrl;
    public BigDecimal primaryValue;
    public BigDecimal secondaryValue;
    public BigDecimal distance;

    /** Whether the vehicle has a second tank (a powertrain for tank 2). */
    public boolean hasSecondaryFuel() {
        return secondaryFuelType != null;
    }

    /** Capacity of tank 0 (null tank too) or tank 1. */
    public BigDecimal getCapacity(Integer tank) {
        return tank != null && tank != 0 ? secondaryCapacity : capacity;
    }

    /** Volume unit of tank 0 (null tank too) or tank 1. */
    public int getCapacityUnit(Integer tank) {
        return tank != null && tank != 0 ? secondaryVolumeUnit : volumeUnit;
    }

    /** Unit of the tank's contents (the fill-level slider's quantities and labels): the volume unit, as getCapacityUnit. */
    public int getTankUnit(Integer tank) {
        return getCapacityUnit(tank);
    }

    /** Whether the card shows the second tank's consumption (secondaryValue) too. */
    public boolean isSecondaryValueShown() {
        return hasSecondaryFuel();
    }
}
