/*
 * Checks the exact text the CSV writer produces and how the line and row readers split text back
 * into cells. Each case writes rows through the write helper into a string, or reads a literal
 * string. Tests may change the delimiter and quote character on the shared CsvConfig.DEFAULT, and
 * resetConfig puts back comma and double quote after each one. The thread test shows that a value
 * set on one thread is not seen by another.
 */
package csv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import csvformat.CsvConfig;
import csvparser.CsvReader;
import helpers.CsvOptions;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;

/** Quoting and separators of the CSV writer and readers used by the import and export. */
public class CsvFormatTest {

    /**
     * Runs after every test, so a semicolon or single quote set by one case never changes the
     * expected text of a later case.
     */
    @After
    public void resetConfig() {
        CsvConfig.DEFAULT.setDelimiter(',');
        CsvConfig.DEFAULT.setQuoteChar('"');
    }

    private static String write(Object[]... rows) throws Exception {
        StringWriter out = new StringWriter();
        CsvWriter writer = new CsvWriter(out);
        for (Object[] row : rows) writer.writeRow(row);
        // The CsvWriter's own writer is flushed so that anything it buffers reaches the
        // StringWriter before its text is read.
        writer.writer.flush();
        return out.toString();
    }

    @Test
    public void writerQuotesOnlyCellsThatNeedIt() throws Exception {
        String text = write(new Object[]{"plain", "a,b", "say \"hi\"", "two\nlines", null, 12.5});
        // Only cells holding the delimiter, a quote or a newline are quoted, and inner quotes are
        // doubled. The null cell becomes an empty cell, 12.5 is written as it prints, and each row
        // ends with CRLF.
        assertEquals("plain,\"a,b\",\"say \"\"hi\"\"\",\"two\nlines\",,12.5\r\n", text);
    }

    @Test
    public void semicolonAndSingleQuoteRoundTrip() throws Exception {
        CsvConfig.DEFAULT.setDelimiter(';');
        CsvConfig.DEFAULT.setQuoteChar('\'');
        String[] row = {"12,5", "it's; here", "", "x\"y"};
        String text = write(row);
        // With semicolon and single quote, "12,5" and x"y need no quoting any more, while it's;
        // here holds both, so it is quoted and its quote doubled.
        assertEquals("12,5;'it''s; here';;x\"y\r\n", text);
        CsvLineReader reader = new CsvLineReader(new StringReader(text));
        assertArrayEquals(row, reader.readNext());
        assertNull(reader.readNext());
    }

    @Test
    public void readerHandlesLineEndsQuotedBreaksAndBlankLines() throws Exception {
        CsvLineReader reader = new CsvLineReader(new StringReader(
                "a,b\r\n\"x\r\ny\",\"\"\n\n1,2\r3,\n"));
        assertArrayEquals(new String[]{"a", "b"}, reader.readNext());
        assertArrayEquals(new String[]{"x\r\ny", ""}, reader.readNext());
        assertArrayEquals(new String[]{"1", "2"}, reader.readNext());
        assertArrayEquals(new String[]{"3", ""}, reader.readNext());
        assertNull(reader.readNext());
    }

    @Test
    public void quoteInsideAnUnquotedFieldIsKept() throws Exception {
        CsvLineReader reader = new CsvLineReader(new StringReader("12\" tyre,5\n"));
        assertArrayEquals(new String[]{"12\" tyre", "5"}, reader.readNext());
    }

    @Test
    public void tabSeparatedRowsRefillOneList() throws Exception {
        // The delimiter is the first character of the string CsvOptions gives for index 2, and the
        // input below expects that to be a tab.
        CsvConfig.DEFAULT.setDelimiter(CsvOptions.getDelimiter(null, 2).charAt(0));
        CsvReader reader = new CsvReader(new StringReader("d\to\tn\n2024-01-02\t1000\tshort\n"));
        List<String> row = new ArrayList<>();
        assertTrue(reader.readRow(row));
        assertEquals(3, row.size());
        // readRow refills the list it is given and returns false at the end, so after this call
        // the same list holds the second row, where column 1 is "1000".
        assertTrue(reader.readRow(row));
        assertEquals("1000", row.get(1));
        assertFalse(reader.readRow(row));
    }

    @Test
    public void settingsOfOneThreadLeaveOthersAlone() throws Exception {
        CsvConfig.DEFAULT.setDelimiter(';');
        AtomicReference<Character> other = new AtomicReference<>();
        Thread t = new Thread(() -> other.set(CsvConfig.DEFAULT.getDelimiter()));
        t.start();
        t.join();
        // The new thread reads the comma default even though this thread set a semicolon just
        // before starting it.
        assertEquals(Character.valueOf(','), other.get());
        assertEquals(';', CsvConfig.DEFAULT.getDelimiter());
    }

    @Test
    public void previewJoinQuotesCommasAndDropsNullCells() {
        // The null cell is dropped rather than written as empty. "1,5 l" is quoted for its comma,
        // and q"x is quoted with its quote doubled.
        assertEquals("a,\"1,5 l\",\"q\"\"x\"", CsvOptions.join(new String[]{"a", null, "1,5 l", "q\"x"}));
    }
}
