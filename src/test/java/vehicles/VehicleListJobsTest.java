package vehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.app;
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

/** Issue 4: the vehicle list on the app's first screen, its picture, favourites and deletion. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VehicleListJobsTest {

    private static FragmentActivity startFromLauncher() throws Exception {
        startProviders();
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Class<?> type = Class.forName(launch.getComponent().getClassName());
        return (FragmentActivity) Robolectric.buildActivity(type.asSubclass(FragmentActivity.class), launch).setup().get();
    }

    private static VehicleListFragment list(FragmentActivity activity) {
        return (VehicleListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getFragments().get(0);
    }

    /** The texts of the rows the list shows, one string per row. */
    private static List<String> rows(VehicleListFragment f) {
        return rows(f.binding.list);
    }

    private static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)).trim().replaceAll("\\s+", " "));
        return rows;
    }

    private static RecyclerView recycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = recycler(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    private static void addVehicle(String make, String model, int favourite, Long soldOn) {
        db().execSQL("INSERT INTO tv (v20, v21, v2, v5, v11, v32) VALUES (?, ?, 1, 'EUR', ?, ?)",
                new Object[]{make, model, favourite, soldOn});
    }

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

    private static VehicleFormFragment openForm(long id) {
        Intent intent = new Intent(IntentActions.editAction, ContentUris.withAppendedId(VehicleContract.contentUri, id))
                .setClass(app(), EditActivity.class);
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        VehicleFormFragment f = (VehicleFormFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
        waitFor(() -> f.viewModel6.model.getValue() != null, 10_000);
        return f;
    }

    /** Picks the item of the picture's popup menu, as a tap on the form's picture offers it. */
    private static void pictureMenu(VehicleFormFragment f, int itemId) {
        PopupMenu popup = new PopupMenu(f.requireContext(), f.binding.pictureInput.getRoot());
        popup.inflate(R.menu.fragment_vehicle_lengthunit_menu);
        f.onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    /** A photo of two colour halves (left, right) as the camera writes it: JPEG, with EXIF orientation when not 0. */
    private static byte[] photo(int left, int right, int orientation) {
        Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(right);
        Canvas canvas = new Canvas(photo);
        canvas.clipRect(0, 0, 400, 600);
        canvas.drawColor(left);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        byte[] plain = jpeg.toByteArray();
        if (orientation == 0) return plain;
        // APP1 "Exif" segment after the start marker: big-endian TIFF, one IFD0 entry 0x0112 (orientation), SHORT
        byte[] app1 = {(byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, 42, 0, 0, 0, 8,
                0, 1, 1, 0x12, 0, 3, 0, 0, 0, 1, 0, (byte) orientation, 0, 0, 0, 0, 0, 0};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(plain, 0, 2);
        out.write(app1, 0, app1.length);
        out.write(plain, 2, plain.length - 2);
        return out.toByteArray();
    }

    /** Hands the photo back from the document picker that the form's picture menu starts; returns the stored thumbnail. */
    private static Bitmap pickPicture(VehicleFormFragment form, byte[] jpeg) throws Exception {
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        shadowOf(app().getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(jpeg));
        form.binding.pictureInput.getRoot().performClick();
        pictureMenu(form, R.id.action_picture_choose);
        ShadowActivity.IntentForResult request = shadowOf(form.requireActivity()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.getAction());
        shadowOf(form.requireActivity()).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        try (InputStream in = app().getContentResolver().openInputStream(
                Uri.withAppendedPath(FileContract.contentUri, form.viewModel6.pictureUuid.getValue()))) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static boolean isColour(int pixel, int colour) {
        return Math.abs(Color.red(pixel) - Color.red(colour)) < 16 && Math.abs(Color.green(pixel) - Color.green(colour)) < 16
                && Math.abs(Color.blue(pixel) - Color.blue(colour)) < 16;
    }

    // Job 2: a photo from the document picker becomes the vehicle's thumbnail, shown on its card; remove clears it.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureFromPickerIsStoredShownAndRemoved() throws Exception {
        startProviders();
        // the manifest's file provider, which the platform starts with the app
        Robolectric.setupContentProvider(DataProvider.class, ProviderConstants.authority);
        addVehicle("Rover", "75", 0, null);
        VehicleFormFragment form = openForm(1);
        Bitmap thumbnail = pickPicture(form, photo(Color.RED, Color.RED, 0));
        assertEquals(app().getResources().getDimensionPixelSize(R.dimen.thumbnail_width), thumbnail.getWidth());
        assertEquals(app().getResources().getDimensionPixelSize(R.dimen.thumbnail_height), thumbnail.getHeight());
        String uuid = form.viewModel6.pictureUuid.getValue();
        form.confirmClose(false);
        waitFor(() -> uuid.equals(stringQuery("SELECT v40 FROM tv WHERE _vid=1")), 10_000);

        VehicleListFragment f = list(startFromLauncher());
        waitFor(() -> f.adapter.getItemCount() == 2, 10_000);
        rows(f);
        ImageView image = ((VehicleItemBinding) DataBindingUtil.getBinding(f.binding.list.getChildAt(1))).picture.image;
        waitFor(() -> image.getDrawable() != null, 10_000);
        assertTrue(isColour(((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(5, 5), Color.RED));

        VehicleFormFragment again = openForm(1);
        pictureMenu(again, R.id.action_picture_remove);
        again.confirmClose(false);
        waitFor(() -> stringQuery("SELECT v40 FROM tv WHERE _vid=1") == null, 10_000);
    }

    // Rule: a photo the camera took turned (EXIF orientation 6) is turned upright: its left half ends up on top.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureFollowsExifOrientation() throws Exception {
        startProviders();
        Robolectric.setupContentProvider(DataProvider.class, ProviderConstants.authority);
        addVehicle("Rover", "75", 0, null);
        Bitmap upright = pickPicture(openForm(1), photo(Color.RED, Color.BLUE, 6));
        int w = upright.getWidth(), h = upright.getHeight();
        assertTrue(isColour(upright.getPixel(w - 5, 5), Color.RED));
        assertTrue(isColour(upright.getPixel(5, h - 5), Color.BLUE));
        Bitmap plain = pickPicture(openForm(1), photo(Color.RED, Color.BLUE, 0));
        assertTrue(isColour(plain.getPixel(w - 5, 5), Color.BLUE));
    }

    // Job 3: the card's box marks a favourite; a multi-selection is removed after the confirmation (soft delete).
    @Test
    public void favouriteBoxAndDeleteSelected() throws Exception {
        addVehicle("Rover", "75", 0, null);
        addVehicle("Fiat", "Panda", 0, null);
        addVehicle("Saab", "900", 0, null);
        FragmentActivity activity = startFromLauncher();
        VehicleListFragment f = list(activity);
        waitFor(() -> f.adapter.getItemCount() == 4, 10_000);
        rows(f);
        f.binding.list.getChildAt(1).findViewById(R.id.vehicle_favourite).performClick();
        waitFor(() -> longQuery("SELECT count(*) FROM tv WHERE v11=1") == 1, 10_000);

        f.selectionTracker.select(2L);
        f.selectionTracker.select(3L);
        assertEquals("2", f.actionMode.getTitle().toString());
        f.callback.onActionItemClicked(f.actionMode, f.actionMode.getMenu().findItem(R.id.remove_vehicle));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> longQuery("SELECT count(*) FROM tv WHERE v8=1") == 2, 10_000);
        waitFor(() -> f.adapter.getItemCount() == 2, 10_000);
        assertEquals(0, longQuery("SELECT count(*) FROM vve WHERE _vid IN (2, 3)"));
        assertEquals(null, f.actionMode);
    }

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
        VehicleFragment2 page = VehicleFragment2.newInstance(1L);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        waitFor(() -> page.viewModel.primaryVehicle.getValue() != null, 10_000);
        page.binding.executePendingBindings();
        String shown = texts(page.requireView()).replaceAll("\\s+", " ");
        assertTrue(shown, shown.startsWith("Odometer 0 km Distance driven 0 km"));
        assertTrue(shown, shown.contains("Reminders Inspection Rover 75"));
        waitFor(() -> page.binding.pictureBinding.image.getDrawable() != null, 10_000);

        shadowOf(activity).clickMenuItem(R.id.action_edit);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntentActions.editAction, edit.getAction());
        assertEquals(ContentUris.withAppendedId(VehicleContract.contentUri, 1), edit.getData());
        // the platform resolves the data's type through DataProvider before it picks the activity
        Intent typed = new Intent(edit).setDataAndType(edit.getData(), edit.resolveType(app()));
        assertEquals(EditActivity.class.getName(), app().getPackageManager().resolveActivity(typed, 0).activityInfo.name);
    }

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

    // Job 5: the category list from the drawer, with its separators; typed categories are refused for deletion, others
    // go after the confirmation (soft delete).
    @Test
    public void categoryListSelectionDeletes() throws Exception {
        db().execSQL("INSERT INTO tc (c10, c1) VALUES ('Fuel', 1), ('Parking', 0), ('Tolls', 0)");
        addVehicle("Rover", "75", 0, null);
        db().execSQL("INSERT INTO tr (vid, cid, r10) VALUES (1, (SELECT _cid FROM tc WHERE c10='Parking'), 0)");
        FragmentActivity activity = startFromLauncher();
        ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.categoryListFragment, 0);
        idle();
        CategoryListFragment f = (CategoryListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        waitFor(() -> f.adapter.getItemCount() == 6, 10_000);
        assertEquals("[Fill-up and trip categories, Fuel, Trip, Cost categories, Parking 1 reminder, Tolls]", rows(f.binding.itemList).toString());

        f.selectionTracker.select(longQuery("SELECT _cid FROM tc WHERE c10='Fuel'"));
        f.callback.onActionItemClicked(f.actionMode, f.actionMode.getMenu().findItem(R.id.action_delete_all));
        idle();
        assertTrue(texts(activity.getWindow().getDecorView()).contains(app().getString(R.string.category_typed_not_deletable)));
        f.selectionTracker.clearSelection();
        f.selectionTracker.select(longQuery("SELECT _cid FROM tc WHERE c10='Parking'"));
        f.selectionTracker.select(longQuery("SELECT _cid FROM tc WHERE c10='Tolls'"));
        f.callback.onActionItemClicked(f.actionMode, f.actionMode.getMenu().findItem(R.id.action_delete_all));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> longQuery("SELECT count(*) FROM tc WHERE c8=1") == 2, 10_000);
        waitFor(() -> f.adapter.getItemCount() == 3, 10_000);
        assertEquals(0, longQuery("SELECT count(*) FROM tc WHERE c8=1 AND c1<>0"));
    }
}
