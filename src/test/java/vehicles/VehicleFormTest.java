/*
 * Adds and edits vehicles through EditActivity's vehicle form, started by an insert or edit
 * intent. The open helper waits for the form's view model to load; the test then types into the
 * bound fields and feeds option picks to onUpdate. It saves through confirmClose and checks the tv
 * table the save writes. The addVehicle helper runs open, fill, save and a wait for the new row in
 * that order, and the edit test builds on it. The refusal tests expect the row count in tv to be
 * unchanged after the save attempt.
 */
package vehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.app;
import static testing.AppTestSupport.longQuery;
import static testing.AppTestSupport.stringQuery;
import static testing.AppTestSupport.waitFor;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.options.ColumnOption;
import com.squareup.picasso.PicassoProvider;
import app.ui.listeners.VehicleFormFragment;
import contracts.IntentActions;
import contracts.VehicleContract;
import de.garlavik.android.EditActivity;
import de.garlavik.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Add and edit a vehicle through EditActivity's vehicle form. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VehicleFormTest {
    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 86_400_000L;

    /**
     * setup() runs the activity through create, start and resume. The wait holds until viewModel6
     * has published its resultData. The pending bindings then run, so the views show the loaded
     * values before a test reads or types into them.
     */
    private static VehicleFormFragment open(String action, Uri uri) throws Exception {
        // the platform starts this manifest provider with the app; Robolectric starts providers only on first use
        Robolectric.setupContentProvider(PicassoProvider.class);
        Intent intent = new Intent(action, uri).setClass(app(), EditActivity.class);
        // The form is the fragment in R.id.fragmentHolder, created by EditActivity from the
        // intent's action and data.
        ActivityController<EditActivity> c = Robolectric.buildActivity(EditActivity.class, intent).setup();
        VehicleFormFragment f = (VehicleFormFragment) c.get().getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
        waitFor(() -> f.viewModel6.resultData != null && f.viewModel6.resultData.getValue() != null);
        f.binding.executePendingBindings();
        return f;
    }

    /**
     * Wraps a bare value in a ColumnOption. onUpdate is then fed the same kind of object a picker
     * would hand it.
     */
    private static ColumnOption option(int value) {
        ColumnOption option = new ColumnOption();
        option.value = value;
        return option;
    }

    /** Types make, model and currency into the form and picks km, petrol, litres and l/100 km. */
    private static void fill(VehicleFormFragment f, String make, String model) {
        // The make goes into the field bound as amountInput and the model into the one bound as
        // isActive; the row assertions below rely on this pairing.
        f.binding.amountInput.setText(make);
        f.binding.isActive.setText(model);
        f.binding.priceInput.setText("EUR");
        f.onUpdate(2131297341, option(1));
        f.onUpdate(2131297288, option(1));
        f.onUpdate(2131297291, option(10));
        f.onUpdate(2131297290, option(100));
        // Runs what the onUpdate calls posted to the main looper, so the picks are in the view
        // model before confirmClose reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The save completes asynchronously, so the helper polls until tv has one row more than
     * before. With an empty table that is 0 → 1. It then returns the largest _vid, taking the
     * newest vehicle to have the highest id.
     */
    public static long addVehicle(String make, String model) throws Exception {
        long before = longQuery("SELECT count(*) FROM tv");
        VehicleFormFragment f = open(IntentActions.insertAction, VehicleContract.contentUri);
        fill(f, make, model);
        f.confirmClose(false);
        waitFor(() -> longQuery("SELECT count(*) FROM tv") == before + 1);
        return longQuery("SELECT max(_vid) FROM tv");
    }

    // Job 2: add a vehicle; the row in tv holds what the form shows.
    @Test
    public void addVehicleWritesRow() throws Exception {
        long id = addVehicle("Skoda", "Octavia");
        assertEquals("Skoda", stringQuery("SELECT v20 FROM tv WHERE _vid=?", id));
        assertEquals("Octavia", stringQuery("SELECT v21 FROM tv WHERE _vid=?", id));
        // The expected 1 and 10 are option values that fill passes to onUpdate.
        assertEquals(1, longQuery("SELECT v2 FROM tv WHERE _vid=?", id));
        assertEquals(10, longQuery("SELECT v3 FROM tv WHERE _vid=?", id));
    }

    // Job 3: edit a vehicle from its vehicle/<id> URI; save updates the row.
    @Test
    public void editVehicleUpdatesRow() throws Exception {
        long id = addVehicle("Skoda", "Octavia");
        // The edit intent's data is the vehicle URI with the row id appended, so the form loads
        // that row.
        VehicleFormFragment f = open(IntentActions.editAction, ContentUris.withAppendedId(VehicleContract.contentUri, id));
        // Waits until the stored model has reached the view model. The field typed into next then
        // already holds it, and the assertion below can check the loaded value.
        waitFor(() -> "Octavia".equals(f.viewModel6.model.getValue()));
        f.binding.executePendingBindings();
        assertEquals("Octavia", f.binding.isActive.getText().toString());
        f.binding.isActive.setText("Superb");
        f.confirmClose(false);
        // The update is written asynchronously; the test only passes once v21 reads the new model.
        waitFor(() -> "Superb".equals(stringQuery("SELECT v21 FROM tv WHERE _vid=?", id)));
    }

    // Rule: make is required; nothing is written and the make field shows the error.
    @Test
    public void missingMakeIsRefused() throws Exception {
        long before = longQuery("SELECT count(*) FROM tv");
        VehicleFormFragment f = open(IntentActions.insertAction, VehicleContract.contentUri);
        // An empty make is the only invalid input here; the model and the picks are the same as in
        // the adding test.
        fill(f, "", "Octavia");
        f.confirmClose(false);
        // The main looper is idled before the checks, so any refusal posted by confirmClose has
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        // The error is expected on the layout bound as insuranceLayout, the one wrapping the make
        // field.
        assertNotNull(f.binding.insuranceLayout.getError());
        assertEquals(before, longQuery("SELECT count(*) FROM tv"));
    }

    // Rule: a sale dated before the purchase is refused.
    @Test
    public void saleBeforePurchaseIsRefused() throws Exception {
        long before = longQuery("SELECT count(*) FROM tv");
        VehicleFormFragment f = open(IntentActions.insertAction, VehicleContract.contentUri);
        fill(f, "Skoda", "Octavia");
        long now = System.currentTimeMillis();
        // The two dates are one DAY apart, the second one earlier. The row count check below is
        // all that shows the save was refused.
        f.onLongChanged(2131297178, now);
        f.onLongChanged(2131297252, now - DAY);
        f.confirmClose(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, longQuery("SELECT count(*) FROM tv"));
    }

    // Rule: a one-tank vehicle (drivetrain 0) stores no second tank, whatever the hidden fields hold.
    @Test
    public void singleTankStoresNoSecondTank() throws Exception {
        long before = longQuery("SELECT count(*) FROM tv");
        VehicleFormFragment f = open(IntentActions.insertAction, VehicleContract.contentUri);
        fill(f, "Fiat", "Panda");
        // A value is set on the second tank's powertrain while the first tank's picks still make
        // the vehicle single-fuel, as the next assertion confirms.
        f.viewModel6.tank2PowertrainId.setValue(3);
        assertTrue(f.viewModel6.isSingleFuel());
        f.confirmClose(false);
        waitFor(() -> longQuery("SELECT count(*) FROM tv") == before + 1);
        // The row is found by its make, because this test saves through the form and has no id
        // returned. v53 must be -1 even though 3 was set above.
        assertEquals(-1, longQuery("SELECT v53 FROM tv WHERE v20='Fiat'"));
    }
}
