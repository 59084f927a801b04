/*
 * Checks, through the app's ContentResolver under Robolectric, that the provider answers getType
 * with each contract's item or directory MIME type. It also checks that the provider's file path
 * stores a written file and reads it back, and that a name containing ".." makes the open throw
 * FileNotFoundException.
 */
package shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static testing.AppTestSupport.app;
import static testing.AppTestSupport.startProviders;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;

import contracts.LogbookContract;
import contracts.ProviderConstants;
import contracts.VehicleContract;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's provider types its tables and serves the files of its file folder, and only those. */
@RunWith(RobolectricTestRunner.class)
public class DataProviderTest {

    @Test
    public void tablesHaveTheirContractTypesAndFilesStayInsideTheFileFolder() throws Exception {
        // The providers must be registered before the resolver can route the app's authority to
        // them.
        startProviders();
        ContentResolver resolver = app().getContentResolver();
        assertEquals(VehicleContract.itemMimeType, resolver.getType(ContentUris.withAppendedId(VehicleContract.contentUri, 3)));
        assertEquals(LogbookContract.dirMimeType, resolver.getType(LogbookContract.contentUri));

        // Builds authority/file/p/v once, and each file name is appended below it, so the write
        // and the read address the same file.
        Uri files = ProviderConstants.authorityUri.buildUpon().appendPath("file").appendPath("p").appendPath("v").build();
        try (OutputStream out = resolver.openOutputStream(files.buildUpon().appendPath("note.txt").build())) {
            out.write("kept".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = resolver.openInputStream(files.buildUpon().appendPath("note.txt").build())) {
            assertEquals("kept", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        try {
            // appendPath percent-encodes the slashes, so "../outside.txt" arrives as one segment.
            // The open is expected to throw before close() is reached.
            resolver.openInputStream(files.buildUpon().appendPath("../outside.txt").build()).close();
            fail("a name that leads out of the file folder is served");
        } catch (FileNotFoundException expected) {
            // the provider's path check refuses it
        }
    }
}
