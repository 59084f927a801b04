package app.database.query;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Plain data holder. Wrapper fields may be null, while primitive fields default to 0 or false.
 * BigDecimal keeps amounts in exact decimal form, unlike double.
 */
public final class PriceRecord {
    public long recordId;

    public Integer vehicleId;

    public Date date;

    public BigDecimal grossAmount;

    public BigDecimal netAmount;

    public BigDecimal taxAmount;

    public Boolean paid;

    public boolean deleted;

    public boolean synced;

    public Long syncTimestamp;

    public Integer odometer;

    public Date endDate;

    public BigDecimal fuelCost;

    public BigDecimal oilCost;

    public BigDecimal serviceCost;

    public BigDecimal repairCost;

    public BigDecimal fee;

    public BigDecimal fine;

    public BigDecimal discount;

    public BigDecimal washCost;

    public BigDecimal insuranceCost;

    public BigDecimal tollCost;

    public BigDecimal parkingCost;

    public Integer categoryId;

    public BigDecimal tipAmount;

    public int month;

    public int year;

    public Boolean recurring;

    public int sortOrder;

    public long createdAt;
}
