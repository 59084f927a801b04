package csv;

import csvformat.CsvConfig;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Writes CSV records with the separator and quote character of {@link CsvConfig#DEFAULT} as set on
 * the creating thread. A field is quoted when it holds the separator, the quote character or a
 * line break; quote characters inside it are doubled. Records end with CRLF. The caller flushes and
 * closes {@link #writer}.
 */
public class CsvWriter {

    public final Writer writer;
    private final char separator;
    private final char quote;

    public CsvWriter(Writer writer) {
        this.writer = new BufferedWriter(writer);
        this.separator = CsvConfig.DEFAULT.getDelimiter();
        this.quote = CsvConfig.DEFAULT.getQuoteChar();
    }

    public void writeHeader(String[] names) throws IOException {
        writeRow(names);
    }

    /** Writes one record; a null field is written empty. */
    public void writeRow(Object[] values) throws IOException {
        for (int i = 0; i < values.length; i++) {
            if (i > 0) writer.write(separator);
            writer.write(escape(values[i] == null ? "" : values[i].toString()));
        }
        writer.write("\r\n");
    }

    private String escape(String value) {
        if (value.indexOf(separator) < 0 && value.indexOf(quote) < 0
                && value.indexOf('\n') < 0 && value.indexOf('\r') < 0) {
            return value;
        }
        String q = String.valueOf(quote);
        return q + value.replace(q, q + q) + q;
    }
}
