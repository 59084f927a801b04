/*
 * Round-trips annotated entity classes through gzipped XML table files: CallbackAdapter in kind 25
 * writes one file per @DBEntity class, named by transformName, and DatabaseHolder2 in kind 23
 * reads the file list back into new objects. The expected XML fixes the format: an l root with the
 * transformVersion as ver, one e per row and one i per @DBColumn field in declaration order, null
 * written as the text null. Hand-written files test alias renaming by file version, the
 * EntityHelper prepare callback and the error for a missing file.
 */
package repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import app.database.query.CallbackAdapter;
import app.database.query.EntityHelper;

import de.garlavik.android.data.transform.DBColumn;
import de.garlavik.android.data.transform.DBEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The table files of backup and sync: written by CallbackAdapter kind 25, read back by DatabaseHolder2 kind 23. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseHolder2Test {

    @DBEntity(tableName = "tt", transformName = "tt.s", transformVersion = 3)
    public static class Row {
        @DBColumn(name = "t1") public String text;
        @DBColumn(name = "t2") public boolean flag;
        @DBColumn(name = "t3") public Date date;
        @DBColumn(name = "t4") public Integer missing = 7;
        @DBColumn(name = "t5") public BigDecimal amount;
        @DBColumn(name = "t6") public long count;
        public String notExported = "x";
    }

    /** Not a table: nothing is written. */
    public static class Plain {
        @DBColumn(name = "p1") public String text;
    }

    /**
     * Writes a raw XML string gzipped in UTF-8, so restore tests can give DatabaseHolder2 files of
     * any version or content.
     */
    private static File writeGzip(File dir, String name, String xml) throws Exception {
        File file = new File(dir, name);
        try (Writer out = new OutputStreamWriter(new GZIPOutputStream(new FileOutputStream(file)), StandardCharsets.UTF_8)) {
            out.write(xml);
        }
        return file;
    }

    @Test
    public void writesEachAnnotatedFieldOfEveryRowIntoTheTablesFile() throws Exception {
        File dir = Files.createTempDirectory("export").toFile();
        Row row = new Row();
        row.text = "A&B <c>";
        row.flag = true;
        row.date = new Date(1000L);
        row.missing = null;
        // The null missing and unset amount are both written as null and count as 0; true becomes
        // 1, the date its epoch milliseconds, and &, < and > in the text are escaped.
        new CallbackAdapter(dir, 25).exportToXml(Row.class, new ArrayList<>(Arrays.asList(row)));

        String xml;
        try (InputStream in = new GZIPInputStream(new FileInputStream(new File(dir, "tt.s")))) {
            xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertEquals("<?xml version=\"1.0\" encoding=\"utf-8\"?><l ver=\"3\"><e>"
                + "<i n=\"t1\">A&amp;B &lt;c&gt;</i><i n=\"t2\">1</i><i n=\"t3\">1000</i><i n=\"t4\">null</i>"
                + "<i n=\"t5\">null</i><i n=\"t6\">0</i></e></l>", xml);
    }

    @Test
    public void classWithoutTableAnnotationWritesNoFile() throws Exception {
        File dir = Files.createTempDirectory("export").toFile();
        new CallbackAdapter(dir, 25).exportToXml(Plain.class, new ArrayList<>(Arrays.asList(new Plain())));
        // A class without @DBEntity produces no file at all, not an empty one.
        assertEquals(0, dir.list().length);
    }

    @Test
    public void restoresTheRowsThatTheBackupWriterWrote() throws Exception {
        File dir = Files.createTempDirectory("backup").toFile();
        Row row = new Row();
        row.text = "A&B <c>";
        row.flag = true;
        row.date = new Date(1000L);
        row.missing = null;
        row.amount = new BigDecimal("12.5");
        row.count = 42L;
        new CallbackAdapter(dir, 25).exportToXml(Row.class, new ArrayList<>(Arrays.asList(row)));

        // Every file in the directory is passed; the class's transformName selects tt.s, and a
        // null helper means no aliases and no prepare step.
        List<Row> rows = new DatabaseHolder2(dir.listFiles(), 23).restoreEntities(Row.class, null);

        assertEquals(1, rows.size());
        Row back = rows.get(0);
        assertEquals("A&B <c>", back.text);
        assertTrue(back.flag);
        assertEquals(new Date(1000L), back.date);
        // The text null in t4 reads back as null, not the constructor's 7.
        assertNull(back.missing);
        assertEquals(0, new BigDecimal("12.5").compareTo(back.amount));
        assertEquals(42L, back.count);
    }

    @Test
    public void renamesOldColumnsAndPreparesEachRow() throws Exception {
        File dir = Files.createTempDirectory("backup").toFile();
        // A version 1 file: aliases rename old1 to t1, t2 false reads as false, the empty t4 keeps
        // its default and the unknown column is skipped.
        writeGzip(dir, "tt.s", "<?xml version=\"1.0\" encoding=\"utf-8\"?><l ver=\"1\"><e>"
                + "<i n=\"old1\">kept</i><i n=\"t2\">false</i><i n=\"t4\"/><i n=\"unknown\">x</i></e></l>");
        final List<Object> prepared = new ArrayList<>();
        EntityHelper aliases = new EntityHelper() {
            @Override
            public HashMap getColumnAliases(int version) {
                HashMap<String, String> map = new HashMap<>();
                if (version < 3) map.put("old1", "t1");
                return map;
            }

            @Override
            public void prepare(Object entity) {
                prepared.add(entity);
            }
        };

        List<Row> rows = new DatabaseHolder2(dir.listFiles(), 23).restoreEntities(Row.class, aliases);

        assertEquals(1, rows.size());
        assertEquals("kept", rows.get(0).text);
        assertFalse(rows.get(0).flag);
        // an empty element leaves the field as the constructor set it
        assertEquals(Integer.valueOf(7), rows.get(0).missing);
        // Row has no equals, so this checks that prepare received the very objects returned, in
        // the same order.
        assertEquals(rows, prepared);
    }

    @Test
    public void missingTableFileFailsTheRestore() throws Exception {
        File dir = Files.createTempDirectory("backup").toFile();
        // Only other.s exists, so tt.s is missing and the restore must throw; fail() throws
        // AssertionError, an Error, so the catch of Exception below does not swallow it.
        writeGzip(dir, "other.s", "<l ver=\"1\"></l>");
        try {
            new DatabaseHolder2(dir.listFiles(), 23).restoreEntities(Row.class, null);
            fail();
        } catch (Exception e) {
            assertEquals("Restore entity file not found", e.getMessage());
        }
    }
}
