package app.data.model;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One vehicle of the vve view with its cached figures, for the vehicle info page. AsyncQueryTask
 * (kind 4) fills the fields by column; the comments name the column each one holds.
 */
public final class VehicleInfo {
    public long id;                                  // _vid
    public String recordId;                          // v40 picture file
    public Integer vehicleIndex;                     // v1 vehicle type (picture colour)
    public int modelVersion;                         // v2 distance unit
    public String licensePlate;                      // v5 currency
    public int maintenanceIntervalMonths;            // v50 drivetrain
    public Integer maintenanceAlertDays;             // v25 powertrain of tank 1
    public int fuelTankSize;                         // v3 volume unit of tank 1
    public int fuelUnit;                             // v4 consumption unit of tank 1
    public Integer requestedFuelUnit;                // v53 powertrain of tank 2
    public int requestedFuelPricePerUnit;            // v51 volume unit of tank 2
    public Integer requestedFuelUnitQuality;         // v52 consumption unit of tank 2
    public BigDecimal odometerMin;                   // cv3 current odometer
    public BigDecimal odometerMax;                   // oMi distance driven
    public BigDecimal auto0;                         // cv2 consumption of tank 1
    public BigDecimal fuelUsageConsumption;          // _lfufc last consumption of tank 1
    public BigDecimal fuelUsagePrice;                // cv8 on-board consumption of tank 1
    public BigDecimal fuelUsageRate;                 // cv9 consumption of tank 2
    public BigDecimal fuelTotalUsed;                 // _lt2fufc last consumption of tank 2
    public BigDecimal fuelTotalPrice;                // cv10 on-board consumption of tank 2
    public BigDecimal fuelTotalRate;                 // cv7 costs per distance
    public BigDecimal fuelUsagePerDay;               // cv6 fuel costs per distance, tank 1
    public BigDecimal fuelUsageTotalPerDay;          // cv11 fuel costs per distance, tank 2
    public String insurancePolicy1;                  // v22 notes
    public String insurancePolicy2;                  // v23 licence number
    public String insurancePolicyMemo;               // v24 engine
    public String insuranceLink;                     // v35 identification number
    public String insuranceMemo;                     // v36 insurance
    public Date inspectionFirst;                     // v28 manufacture date
    public Date inspectionNext;                      // v29 purchase date
    public BigDecimal inspectionNextHu;              // v30 purchase odometer
    public BigDecimal inspectionNextExhaustOpacity;  // v31 purchase price
    public Date inspectionNextDpf;                   // v32 selling date
    public BigDecimal inspectionDate;                // v33 selling odometer
    public BigDecimal inspectionNextEmissionTest;    // v34 selling price
    public Date ownerSince;                          // v37 first registration
    public Boolean fuelTypeExemption;                // v12 on-board computer disabled

    /** Whether the vehicle has a second tank (a powertrain for tank 2). */
    public boolean hasSecondaryTracking() {
        return requestedFuelUnit != null;
    }

    /** Whether any purchase data (date, price, odometer) is set. */
    public boolean hasFooterDetails() {
        return inspectionNext != null || inspectionNextExhaustOpacity != null || inspectionNextHu != null;
    }

    /** Whether the time and distance of ownership can be shown (a purchase date is set). */
    public boolean hasExtraDetails() {
        return inspectionNext != null;
    }

    /** Whether any selling data (date, price, odometer) is set. */
    public boolean hasAdditionalDetails() {
        return inspectionNextDpf != null || inspectionNextEmissionTest != null || inspectionDate != null;
    }
}
