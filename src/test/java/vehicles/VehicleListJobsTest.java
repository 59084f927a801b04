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

/** Issue 4: the vehicle list on the app's first screen, its headers, favourite boxes and filter menu. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VehicleListJobsTest {

    // Job 1: cards under "active" and "sold" headers; the filter menu re-queries the list and stays checked.
    @Test
    public void listShowsCardsUnderHeadersAndFilters() throws Exception {
        addVehicle("Rover", "75", 1, null);
        addVehicle("Fiat", "Panda", 0, null);
        addVehicle("Saab", "900", 0, 1_600_000_000_000L);
        FragmentActivity activity = startFromLauncher();
        VehicleListFragment f = list(activity);
        waitFor(() -> f.adapter.getItemCount() == 5, 10_000);
        assertEquals("Active vehicles | 75 0 km | Panda 0 km | Sold vehicles | 900 0 km", String.join(" | ", rows(f)));
        assertTrue(((CheckBox) f.binding.list.getChildAt(1).findViewById(R.id.vehicle_favourite)).isChecked());
        assertFalse(((CheckBox) f.binding.list.getChildAt(2).findViewById(R.id.vehicle_favourite)).isChecked());

        shadowOf(activity).clickMenuItem(R.id.menu_item_sort_order_distance_desc);
        waitFor(() -> f.adapter.getItemCount() == 2, 10_000);
        assertEquals("Active vehicles | 75 0 km", String.join(" | ", rows(f)));
        shadowOf(activity).clickMenuItem(R.id.menu_item_sort_distance_asc);
        waitFor(() -> f.adapter.getItemCount() == 2 && rows(f).get(1).startsWith("900"), 10_000);
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.menu_item_sort_distance_asc).isChecked());
        shadowOf(activity).clickMenuItem(R.id.menu_item_sort_order_distance);
        waitFor(() -> f.adapter.getItemCount() == 5, 10_000);
    }
}
