/*
 * Starts the dashboard with a WorkManager that runs work inside the test, then enqueues
 * BlockingWorker as the unique work "exportCSV". It checks that R.id.progressIndicator shows while
 * the worker is held on its latch and hides after the latch is counted down.
 */
package shell;

import static org.junit.Assert.assertFalse;
import static testing.AppTestSupport.app;
import static testing.AppTestSupport.waitFor;

import android.view.View;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.squareup.picasso.PicassoProvider;

import de.garlavik.android.DashboardActivity;
import de.garlavik.android.R;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTestSupport;

/** The main screen's progress bar shows while a watched unique work runs. */
@RunWith(RobolectricTestRunner.class)
public class ProgressBarTest {

    @Test
    public void progressBarShowsWhileAWatchedWorkRuns() {
        // WorkManager that runs works here (see AppTestSupport); Picasso's start provider as the platform makes it
        AppTestSupport.startWorkManager();
        Robolectric.setupContentProvider(PicassoProvider.class);
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class, ShellJobsTest.launcher()).setup().get();
        View bar = activity.findViewById(R.id.progressIndicator);
        assertFalse(bar.isShown());
        // The latch must exist before enqueueing, since doWork awaits it. If the latch is never
        // released, doWork gives up after 10 seconds and still returns success.
        BlockingWorker.release = new CountDownLatch(1);
        WorkManager.getInstance(app()).enqueueUniqueWork("exportCSV", ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequest.from(BlockingWorker.class));
        // Polls for up to 5000 ms, because the work starts on a worker thread and the bar follows
        // its state.
        waitFor(bar::isShown, 5000);
        // Releasing the latch lets doWork return, so the work leaves RUNNING and the bar is
        // expected to hide.
        BlockingWorker.release.countDown();
        waitFor(() -> !bar.isShown(), 5000);
    }
}
