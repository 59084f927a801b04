package vehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.app;
import static vehicles.VehicleJobsSupport.*;
import static testing.AppTestSupport.db;
import static testing.AppTestSupport.startProviders;
import static testing.AppTestSupport.stringQuery;
import static testing.AppTestSupport.waitFor;
import static testing.AppTestSupport.startFromLauncher;

import android.content.Intent;
import android.content.ContentUris;
import android.graphics.Bitmap;
import contracts.ProviderConstants;
import de.garlavik.android.data.DataProvider;
import contracts.IntentActions;
import contracts.VehicleContract;
import de.garlavik.android.EditActivity;
import app.cache.AppUtils;
import unnamed.VehicleInfoFragment;
import java.io.ByteArrayOutputStream;
import org.robolectric.annotation.GraphicsMode;

import androidx.fragment.app.FragmentActivity;

import de.garlavik.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The vehicle info page. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VehicleInfoJobsTest {

    // Job 4: the vehicle info page shows its figures, picture and reminders; its edit button opens the vehicle form.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void infoPageShowsVehicleAndOpensEditor() throws Exception {
        startProviders();
        Robolectric.setupContentProvider(DataProvider.class, ProviderConstants.authority);
        addVehicle("Rover", "75", 0, null);
        Bitmap thumbnail = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        db().execSQL("UPDATE tv SET v40=?", new Object[]{AppUtils.saveBytesToTempUri(app(), jpeg.toByteArray())});
        db().execSQL("INSERT INTO tc (c10, c1) VALUES ('Inspection', 0)");
        db().execSQL("INSERT INTO tr (vid, cid, r10) VALUES (1, (SELECT max(_cid) FROM tc), ?)", new Object[]{System.currentTimeMillis() + 86_400_000L});
        FragmentActivity activity = startFromLauncher();
        // EditActivity's vehicle/if route is shadowed by the vehicle form's route: the page is shown as a tab holds it
        VehicleInfoFragment page = VehicleInfoFragment.newInstance(1L);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        waitFor(() -> page.viewModel.primaryVehicle.getValue() != null, 10_000);
        page.binding.executePendingBindings();
        String shown = texts(page.requireView()).replaceAll("\\s+", " ");
        assertTrue(shown, shown.startsWith("Odometer 0 km Distance driven 0 km"));
        assertTrue(shown, shown.contains("Reminders Inspection Rover 75"));
        // the page hands the vehicle's picture to its picture view (whose loading the picture job shows on the card)
        assertEquals(stringQuery("SELECT v40 FROM tv WHERE _vid=1"), page.binding.pictureBinding.pictureUrl);

        shadowOf(activity).clickMenuItem(R.id.action_edit);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntentActions.editAction, edit.getAction());
        assertEquals(ContentUris.withAppendedId(VehicleContract.contentUri, 1), edit.getData());
        // the platform resolves the data's type through DataProvider before it picks the activity
        Intent typed = new Intent(edit).setDataAndType(edit.getData(), edit.resolveType(app()));
        assertEquals(EditActivity.class.getName(), app().getPackageManager().resolveActivity(typed, 0).activityInfo.name);
    }
}
