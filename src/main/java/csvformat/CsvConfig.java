package csvformat;

/**
 * Separator and quote character used by {@link csv.CsvWriter}, {@link csv.CsvLineReader} and
 * {@link csvparser.CsvReader}, which take no settings of their own. The values are kept per thread:
 * the import screen, the import worker and the export worker each set them just before they create
 * their reader or writer, and must not change each other's settings.
 */
public final class CsvConfig {

    public static final CsvConfig DEFAULT = new CsvConfig();

    private final ThreadLocal<char[]> values = new ThreadLocal<char[]>() {
        @Override
        protected char[] initialValue() {
            return new char[]{',', '"'};
        }
    };

    private CsvConfig() {
    }

    public void setDelimiter(char delimiter) {
        values.get()[0] = delimiter;
    }

    public void setQuoteChar(char quoteChar) {
        values.get()[1] = quoteChar;
    }

    public char getDelimiter() {
        return values.get()[0];
    }

    public char getQuoteChar() {
        return values.get()[1];
    }
}
