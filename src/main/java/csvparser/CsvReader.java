package csvparser;

import csv.CsvLineReader;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Row-wise access to a {@link CsvLineReader}: readRow refills one list with the fields of the next
 * record.
 */
public class CsvReader extends CsvLineReader {

    /** The reader that parses the rows (this one). */
    public final CsvReader parser = this;

    /** The list that readRow(fields) fills. */
    public final List<String> fields = new ArrayList<>();

    public CsvReader(Reader reader) {
        super(reader);
    }

    /**
     * Replaces the content of row with the next record's fields; false at the end of the input.
     */
    public boolean readRow(List<String> row) throws java.io.IOException {
        String[] next = readNext();
        if (next == null) return false;
        row.clear();
        Collections.addAll(row, next);
        return true;
    }
}
