/*
 * Carries one query row as public fields with no behaviour of their own. The Long, Integer,
 * Boolean, BigDecimal and Date fields can hold null, while the int, long and boolean fields
 * default to zero or false. The prev and next groups mirror each other, each pairing a date and an
 * odometer with calculated volume, distance and trip distance.
 */
package app.database.query;

import java.math.BigDecimal;
import java.util.Date;

public final class PriceRecord {
    public long id;

    public long vehicleId;

    public Long recurringId;

    public BigDecimal odometer;

    public BigDecimal price;

    public Integer tank;

    public BigDecimal volume;

    public BigDecimal fillPercent;

    public Boolean missedFillup;

    public BigDecimal boardConsumption;

    public BigDecimal tripStartOdometer;

    public int categoryType;

    public int distanceUnitId;

    public Integer volumeUnitId;

    public Integer consumptionUnitId;

    public BigDecimal tankCapacity;

    public Boolean calculateForward;

    public int sameOdometerCount;

    public boolean notInSequence;

    public Date prevDate;

    public BigDecimal prevOdometer;

    public BigDecimal prevCalcVolume;

    public BigDecimal prevCalcDistance;

    public BigDecimal prevTripDistance;

    public Date nextDate;

    public BigDecimal nextOdometer;

    public BigDecimal nextCalcVolume;

    public BigDecimal nextCalcDistance;

    public BigDecimal nextTripDistance;

    public boolean nextMissedFillup;
}
