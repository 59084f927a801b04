package csv;

import csvformat.CsvConfig;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads CSV records with the separator and quote character of {@link CsvConfig#DEFAULT} as set on
 * the creating thread. A field that starts with the quote character may hold separators, line
 * breaks and doubled quote characters; records end with LF, CRLF or CR. Empty lines are skipped.
 */
public class CsvLineReader implements Closeable {

    private final BufferedReader reader;
    private final char separator;
    private final char quote;

    public CsvLineReader(Reader reader) {
        this.reader = reader instanceof BufferedReader ? (BufferedReader) reader : new BufferedReader(reader);
        this.separator = CsvConfig.DEFAULT.getDelimiter();
        this.quote = CsvConfig.DEFAULT.getQuoteChar();
    }

    /**
     * Returns the fields of the next record, or null at the end of the input.
     */
    public String[] readNext() throws IOException {
        List<String> fields = new ArrayList<>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        boolean fieldStart = true;
        boolean any = false;
        int c;
        while ((c = reader.read()) != -1) {
            char ch = (char) c;
            if (quoted) {
                if (ch == quote) {
                    reader.mark(1);
                    int next = reader.read();
                    if (next == quote) {
                        field.append(quote);
                    } else {
                        quoted = false;
                        if (next != -1) reader.reset();
                    }
                } else {
                    field.append(ch);
                }
            } else if (ch == quote && fieldStart) {
                quoted = true;
                fieldStart = false;
                any = true;
            } else if (ch == separator) {
                fields.add(field.toString());
                field.setLength(0);
                fieldStart = true;
                any = true;
            } else if (ch == '\n' || ch == '\r') {
                if (ch == '\r') {
                    reader.mark(1);
                    if (reader.read() != '\n') reader.reset();
                }
                if (any || field.length() > 0) break;
            } else {
                // A quote character inside an unquoted field is kept as it is.
                field.append(ch);
                fieldStart = false;
                any = true;
            }
        }
        if (!any && field.length() == 0) return null;
        fields.add(field.toString());
        return fields.toArray(new String[0]);
    }

    @Override
    public void close() throws IOException {
        reader.close();
    }
}
