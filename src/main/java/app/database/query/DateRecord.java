/*
 * Carries one query row as public fields; the wrapper types Long and Boolean can hold a null
 * column, while the primitive fields cannot.
 */
package app.database.query;

import java.math.BigDecimal;
import java.util.Date;

public final class DateRecord {
    public long id;

    public long vehicleId;

    public Long categoryId;

    public int cycleUnit;

    public int cycleLength;

    public Date startDate;

    public Date endDate;

    public Boolean useVehicleEnd;

    public BigDecimal price;

    public String title;

    public String description;

    public Date vehicleEndDate;
}
