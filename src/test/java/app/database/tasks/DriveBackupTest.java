/*
 * Tests DriveBackup against a DriveStandInServer that each test starts anew, with the address from
 * start(0) published under GoogleStandIn.PROPERTY. A test signs in through GoogleStandIn when it
 * needs an account. backup() then builds a Drive service from DriveAuth with the signed-in account
 * and wraps it in DriveBackup. The @After method forgets the sign-in, stops the server and clears
 * the property, so the next test begins signed out with no address set.
 */
package app.database.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Intent;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAuthIOException;
import com.google.api.services.drive.model.File;

import standin.google.DriveStandInServer;
import standin.google.GoogleStandIn;

import java.io.ByteArrayInputStream;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The Drive backup folder rules (create once, keep the three newest) and the Drive client's errors, against the Drive stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DriveBackupTest {

    private DriveStandInServer drive;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startDrive() throws Exception {
        drive = new DriveStandInServer(null);
        // The address stays published until the @After method clears it, so every DriveAuth call
        // within the test sees this server.
        System.setProperty(GoogleStandIn.PROPERTY, drive.start(0));
    }

    @After
    public void stop() {
        // Forgetting the sign-in here is what lets notSignedInThereIsNoDriveClient find no
        // account, whatever test ran before it.
        GoogleStandIn.forgetSignIn(app);
        drive.stop();
        System.clearProperty(GoogleStandIn.PROPERTY);
    }

    /** Signs in as the sign-in activity would answer (with the Drive file scope). */
    private void signIn() {
        GoogleStandIn.answerSignIn(app, new Intent(), "me@example.com");
    }

    private DriveBackup backup() {
        // Each call builds a fresh service from the current sign-in; the third test needs this to
        // get a new client after the server has stopped.
        return new DriveBackup(DriveAuth.createDriveService(app, DriveAuth.getSignedInAccount(app)));
    }

    @Test
    public void pruningKeepsTheThreeNewestBackupsInOneFolder() throws Exception {
        signIn();
        DriveBackup backup = backup();
        List<String> uploaded = new ArrayList<>();
        // After each upload the first listed backup is taken as the one just added, since
        // listBackups is expected to list newest first; uploaded ends up ordered oldest to newest.
        for (int i = 0; i < 5; i++) {
            backup.uploadBackup(new ByteArrayInputStream(new byte[] {(byte) i}));
            uploaded.add(backup.listBackups().get(0).getId());
        }
        // With five uploads, pruning must remove the two oldest, uploaded.get(0) and
        // uploaded.get(1), and keep the other three newest first.
        backup.pruneBackups();

        List<File> kept = backup.listBackups();
        assertEquals(3, kept.size());
        assertEquals(List.of(uploaded.get(4), uploaded.get(3), uploaded.get(2)), List.of(kept.get(0).getId(), kept.get(1).getId(), kept.get(2).getId()));
        // Exactly one path in the server's description starts with the backup folder name, so all
        // five uploads went into one folder rather than one folder each.
        assertEquals(1, drive.describe().stream().filter(f -> f.startsWith("/Garlavik/backup (")).count());
    }

    @Test
    public void notSignedInThereIsNoDriveClient() {
        // With no sign-in there is no account, and createDriveService is expected to answer the
        // null account with null rather than throw.
        assertNull(DriveAuth.getSignedInAccount(app));
        assertNull(DriveAuth.createDriveService(app, DriveAuth.getSignedInAccount(app)));
    }

    @Test
    public void aRefusedAccountIsAnAuthErrorAndNoServerANetworkError() throws Exception {
        signIn();
        DriveBackup backup = backup();
        // Revoking the account on the server turns the next request into a GoogleAuthIOException.
        drive.revoke("me@example.com", true);
        try {
            backup.listBackups();
            fail();
        } catch (GoogleAuthIOException expected) {
        }
        // Once the server is stopped, even a freshly built client cannot connect and gets a
        // ConnectException; the @After method calls stop again afterwards.
        drive.stop();
        try {
            backup().listBackups();
            fail();
        } catch (ConnectException expected) {
        }
    }
}
