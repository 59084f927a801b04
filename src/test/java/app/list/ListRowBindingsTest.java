/*
 * Inflates two list row layouts through DataBindingUtil in a context themed with Theme_Garlavik,
 * then checks what their bindings show and do. The logbook row is bound to a Summary twice, before
 * and after the Summary gains seq and count fields. The vehicle picker row gets an ItemActions
 * lambda as binding variable 3 and must hand the bound VehicleItem to it on click.
 */
package app.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.data.model.VehicleItem;
import app.databinding.ItemCardBinding;
import app.databinding.ItemCardBindingBase;
import app.databinding.VehicleListSheetItemBinding;
import billing.Summary;
import de.garlavik.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Rows of the logbook list and of the vehicle picker, inflated as the adapters inflate them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListRowBindingsTest {

    private LayoutInflater inflater() {
        // Wrapping the application in Theme_Garlavik lets the layouts resolve the app's theme
        // attributes, which the bare application context would not carry.
        return LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Garlavik));
    }

    @Test
    public void costRowShowsCategoryAndCountOnlyForRecurringEntries() {
        ItemCardBindingBase row = DataBindingUtil.inflate(inflater(), R.layout.listitem_logbooklist_default, null, false);
        // The layout inflates to the concrete ItemCardBinding, though the test works with it
        // through ItemCardBindingBase.
        assertTrue(row instanceof ItemCardBinding);
        Summary entry = new Summary();
        entry.title = "Parking";
        row.setItem(entry);
        // executePendingBindings applies the item at once; without it the views would keep their
        // old values until the next frame.
        row.executePendingBindings();
        assertEquals("Parking", row.labelView.getText().toString());
        // A plain entry with no seq or counts leaves the count view hidden.
        assertEquals(View.GONE, row.countView.getVisibility());
        // Giving the entry a seq and a count range from 2 to 6, then binding again, must show the
        // count view.
        entry.seq = 4L;
        entry.minCount = 2;
        entry.maxCount = 6;
        row.setItem(entry);
        row.executePendingBindings();
        assertEquals(View.VISIBLE, row.countView.getVisibility());
    }

    @Test
    public void vehiclePickerRowHandsTheChosenVehicleOn() {
        // the platform starts this manifest provider with the app; Robolectric starts providers only on first use
        Robolectric.setupContentProvider(PicassoProvider.class);
        VehicleListSheetItemBinding row = DataBindingUtil.inflate(inflater(), R.layout.listitem_vehicleitem, null, false);
        VehicleItem vehicle = new VehicleItem();
        vehicle.name = "Van";
        Object[] chosen = new Object[1];
        // Binding variable 3 is set to a lambda that stores whatever the row hands on, so the
        // click can be checked afterwards.
        row.setVariable(3, (ItemActions) item -> chosen[0] = item);
        row.setItem(vehicle);
        row.executePendingBindings();
        assertEquals("Van", row.footerText.getText().toString());
        // Clicking the row container must pass on the very same VehicleItem, checked by identity.
        row.container.performClick();
        assertSame(vehicle, chosen[0]);
    }
}
