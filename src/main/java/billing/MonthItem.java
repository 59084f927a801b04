/*
 * Billing list row standing for one month. It builds a readable month label and uses its date for
 * equality.
 */
package billing;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public final class MonthItem extends BillingItem {
    public final Date date;

    public MonthItem(Date date) {
        this.date = date;
    }

    /**
     * Reads the year of now, then the long month name of date in the default locale. A space and
     * the year are appended only when date falls in another year, so labels change with the locale
     * and the current year.
     */
    public final String monthLabel() {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(1);
        calendar.setTime(this.date);
        String monthName = calendar.getDisplayName(2, 2, Locale.getDefault());
        boolean otherYear = calendar.get(1) != currentYear;
        StringBuilder builder = new StringBuilder();
        builder.append(monthName);
        builder.append(otherYear ? " " + calendar.get(1) : "");
        return builder.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(this.date, ((MonthItem) obj).date);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.date);
    }
}
