package dates;

/** The date helpers of {@link datetime.DateFormatter} under this package's name. */
public final class DateFormatter extends datetime.DateFormatter {
    private DateFormatter() {
    }
}
