package app.database.query;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Plain data holder. Date, String and wrapper fields may be null; primitive fields never are.
 */
public final class DateRecord {
    public long recordId;

    public Date startDate;

    public Date finishDate;

    public String title;

    public String note;

    public BigDecimal amount;

    public long timestamp;

    public Long updatedAt;

    public Boolean active;

    public Date dueDate;

    public int kind;

    public int status;
}
