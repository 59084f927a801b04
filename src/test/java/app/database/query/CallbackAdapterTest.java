package app.database.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import de.garlavik.android.data.transform.DBColumn;
import de.garlavik.android.data.transform.DBEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.zip.GZIPInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The table writer of backup and sync (CallbackAdapter kind 25 as SyncCallbackCollect). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallbackAdapterTest {

    @DBEntity(tableName = "tt", transformName = "tt.s", transformVersion = 3)
    public static class Row {
        @DBColumn(name = "t1") public String text;
        @DBColumn(name = "t2") public boolean flag;
        @DBColumn(name = "t3") public Date date;
        @DBColumn(name = "t4") public Integer missing;
        public String notExported = "x";
    }

    /** Not a table: nothing is written. */
    public static class Plain {
        @DBColumn(name = "p1") public String text;
    }

    private static String readGzip(File file) throws Exception {
        try (InputStream in = new GZIPInputStream(new FileInputStream(file))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void writesEachAnnotatedFieldOfEveryRowIntoTheTablesFile() throws Exception {
        File dir = Files.createTempDirectory("export").toFile();
        Row row = new Row();
        row.text = "A&B <c>";
        row.flag = true;
        row.date = new Date(1000L);
        new CallbackAdapter(dir, 25).exportToXml(Row.class, new ArrayList<>(Arrays.asList(row)));

        String xml = readGzip(new File(dir, "tt.s"));
        assertEquals("<?xml version=\"1.0\" encoding=\"utf-8\"?><l ver=\"3\"><e>"
                + "<i n=\"t1\">A&amp;B &lt;c&gt;</i><i n=\"t2\">1</i><i n=\"t3\">1000</i><i n=\"t4\">null</i>"
                + "</e></l>", xml);
    }

    @Test
    public void classWithoutTableAnnotationWritesNoFile() throws Exception {
        File dir = Files.createTempDirectory("export").toFile();
        new CallbackAdapter(dir, 25).exportToXml(Plain.class, new ArrayList<>(Arrays.asList(new Plain())));
        assertFalse(dir.list().length > 0);
    }
}
