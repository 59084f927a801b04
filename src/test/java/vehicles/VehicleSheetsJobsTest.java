package vehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.app;
import static vehicles.VehicleJobsSupport.*;
import static testing.AppTestSupport.db;
import static testing.AppTestSupport.idle;
import static testing.AppTestSupport.startProviders;
import static testing.AppTestSupport.longQuery;
import static testing.AppTestSupport.stringQuery;
import static testing.AppTestSupport.waitFor;

import android.content.Intent;
import android.app.Activity;
import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;
import androidx.appcompat.app.AlertDialog;
import org.robolectric.shadows.ShadowDialog;
import android.graphics.drawable.BitmapDrawable;
import androidx.databinding.DataBindingUtil;
import app.databinding.VehicleItemBinding;
import androidx.appcompat.widget.PopupMenu;
import app.ui.listeners.VehicleFormFragment;
import contracts.FileContract;
import contracts.ProviderConstants;
import de.garlavik.android.data.DataProvider;
import contracts.IntentActions;
import contracts.VehicleContract;
import de.garlavik.android.EditActivity;
import de.garlavik.android.ui.fragments.CategoryListFragment;
import com.google.android.material.navigation.NavigationView;
import app.ui.listeners.EntryFormFragment;
import org.robolectric.shadows.ShadowLooper;
import java.util.concurrent.TimeUnit;
import unnamed.LogbookListFragment;
import app.dialog.CategoryPickerSheet;
import app.dialog.VehicleListSheet;
import app.cache.AppUtils;
import unnamed.VehicleFragment2;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import de.garlavik.android.R;
import de.garlavik.android.ui.fragments.VehicleListFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Issue 4: the new-entry chooser and the vehicle picker sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VehicleSheetsJobsTest {

    // Job 5: on a vehicle's entry list the add button offers the entry types; "expense" opens the cost form for that
    // vehicle, whose vehicle field opens the vehicle picker sheet; the vehicle picked there goes into the form.
    @Test
    public void entryChooserAndVehiclePicker() throws Exception {
        addVehicle("Rover", "75", 0, null);
        addVehicle("Fiat", "Panda", 0, null);
        FragmentActivity activity = startFromLauncher();
        // the logbook tab sits behind the vehicle screen's gate and its vehicle/lb route is shadowed: shown as a tab holds it
        LogbookListFragment entries = LogbookListFragment.newInstance(1L);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, entries).commitNow();
        idle();
        activity.findViewById(R.id.fab).performClick();
        idle();
        CategoryPickerSheet chooser = (CategoryPickerSheet) activity.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x instanceof CategoryPickerSheet).findFirst().get();
        RecyclerView types = chooser.requireView().findViewById(R.id.recyclerView);
        assertEquals("[Fill-up, Costs or note, Recurring entry, Trip]", rows(types).toString());
        types.getChildAt(1).performClick();
        Intent insert = shadowOf(activity).getNextStartedActivity();
        assertEquals(1L, insert.getLongExtra("vehId", -1));
        assertEquals(0, insert.getIntExtra("catTypeId", -1));

        EditActivity editor = Robolectric.buildActivity(EditActivity.class, insert.setClass(app(), EditActivity.class)).setup().get();
        idle();
        // the vehicle row of the form (its banner) opens the picker
        editor.findViewById(R.id.vehicle_picture_banner).performClick();
        idle();
        VehicleListSheet picker = (VehicleListSheet) editor.getSupportFragmentManager().findFragmentByTag("vehDialog");
        waitFor(() -> picker.adapter.getItemCount() == 2, 10_000);
        RecyclerView vehicles = recycler(picker.requireView());
        assertEquals("[75 0 km, Panda 0 km]", rows(vehicles).toString());
        vehicles.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        EntryFormFragment form = (EntryFormFragment) editor.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
        assertEquals(Long.valueOf(2), form.viewModel2.vehicleId.getValue());
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("vehDialog"));
        waitFor(() -> texts(editor.findViewById(R.id.vehicle_picture_banner)).contains("Panda"), 10_000);
    }
}
