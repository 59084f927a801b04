/*
 * Drives the vehicle form's picture menu end to end. A JPEG, optionally tagged with an EXIF
 * orientation, is served behind a content URI. The test answers the form's document-picker request
 * with that URI and then reads the thumbnail the form stored through FileContract under the view
 * model's pictureUuid. After saving, it checks the uuid in v40 and the picture on the vehicle's
 * card. It then overwrites the stored file and checks that a fresh card shows the new picture.
 * Finally it removes the picture and waits for v40 to become null.
 */
package vehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.app;
import static vehicles.VehicleJobsSupport.*;
import static testing.AppTestSupport.startProviders;
import static testing.AppTestSupport.stringQuery;
import static testing.AppTestSupport.waitFor;
import static testing.AppTestSupport.startFromLauncher;

import android.content.Intent;
import android.app.Activity;
import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;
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
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import de.garlavik.android.R;
import de.garlavik.android.ui.fragments.VehicleListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The vehicle picture from the document picker. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VehiclePictureJobsTest {

    /**
     * Waits until the vehicle's model is loaded, so the form's fields and picture hold the stored
     * row before the test acts.
     */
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
        // A popup with the form's menu resource is built only to obtain the real menu item. The
        // item goes straight to the form's onMenuItemClick, so no popup is shown.
        PopupMenu popup = new PopupMenu(f.requireContext(), f.binding.pictureInput.getRoot());
        popup.inflate(R.menu.fragment_vehicle_lengthunit_menu);
        f.onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    /** A photo of two colour halves (left, right) as the camera writes it: JPEG, with EXIF orientation when not 0. */
    private static byte[] photo(int left, int right, int orientation) {
        // The whole 800 × 600 bitmap is filled with the right colour first. The clip to x 0–400
        // then limits the second fill to the left half.
        Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(right);
        Canvas canvas = new Canvas(photo);
        canvas.clipRect(0, 0, 400, 600);
        canvas.drawColor(left);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        byte[] plain = jpeg.toByteArray();
        // Orientation 0 leaves the camera's JPEG as compressed, with no EXIF segment.
        if (orientation == 0) return plain;
        // APP1 "Exif" segment after the start marker: big-endian TIFF, one IFD0 entry 0x0112 (orientation), SHORT
        byte[] app1 = {(byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, 42, 0, 0, 0, 8,
                0, 1, 1, 0x12, 0, 3, 0, 0, 0, 1, 0, (byte) orientation, 0, 0, 0, 0, 0, 0};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The 2-byte start-of-image marker stays first; the APP1 segment follows it and then the
        // rest of the file.
        out.write(plain, 0, 2);
        out.write(app1, 0, app1.length);
        out.write(plain, 2, plain.length - 2);
        return out.toByteArray();
    }

    /** Hands the photo back from the document picker that the form's picture menu starts; returns the stored thumbnail. */
    private static Bitmap pickPicture(VehicleFormFragment form, byte[] jpeg) throws Exception {
        // The registered supplier returns a fresh stream over the given bytes each time this URI
        // is opened, so the form can read the picked file.
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        shadowOf(app().getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(jpeg));
        form.binding.pictureInput.getRoot().performClick();
        pictureMenu(form, R.id.action_picture_choose);
        // The menu item must have started the platform's document picker for a result; its intent
        // is what the reply below answers.
        ShadowActivity.IntentForResult request = shadowOf(form.requireActivity()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.getAction());
        // Delivers RESULT_OK with the picked URI to the request, as the picker would on return.
        shadowOf(form.requireActivity()).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The stored thumbnail is read back through the provider at FileContract's URI plus the
        // uuid the form just set.
        try (InputStream in = app().getContentResolver().openInputStream(
                Uri.withAppendedPath(FileContract.contentUri, form.viewModel6.pictureUuid.getValue()))) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /**
     * Each channel may be off by up to 15, so JPEG colour drift near the sampled pixel still
     * matches.
     */
    private static boolean isColour(int pixel, int colour) {
        return Math.abs(Color.red(pixel) - Color.red(colour)) < 16 && Math.abs(Color.green(pixel) - Color.green(colour)) < 16
                && Math.abs(Color.blue(pixel) - Color.blue(colour)) < 16;
    }

    // Job 2: a photo from the document picker becomes the vehicle's thumbnail, turned upright as its EXIF orientation
    // says (6: the left half ends up on top), shown on its card; remove clears it.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureFromPickerIsStoredShownAndRemoved() throws Exception {
        startProviders();
        // the manifest's file provider, which the platform starts with the app
        Robolectric.setupContentProvider(DataProvider.class, ProviderConstants.authority);
        addVehicle("Rover", "75", 0, null);
        VehicleFormFragment form = openForm(1);
        // EXIF orientation 6 means rotate 90° clockwise. The red left half then ends up on top and
        // the blue right half at the bottom.
        Bitmap thumbnail = pickPicture(form, photo(Color.RED, Color.BLUE, 6));
        int w = thumbnail.getWidth(), h = thumbnail.getHeight();
        assertEquals(app().getResources().getDimensionPixelSize(R.dimen.thumbnail_width), w);
        assertEquals(app().getResources().getDimensionPixelSize(R.dimen.thumbnail_height), h);
        // Top-right is red and bottom-left blue; unrotated, the top-right pixel would lie in the
        // blue half.
        assertTrue(isColour(thumbnail.getPixel(w - 5, 5), Color.RED));
        assertTrue(isColour(thumbnail.getPixel(5, h - 5), Color.BLUE));
        String uuid = form.viewModel6.pictureUuid.getValue();
        form.confirmClose(false);
        // Saving writes the picture's uuid into v40, asynchronously.
        waitFor(() -> uuid.equals(stringQuery("SELECT v40 FROM tv WHERE _vid=1")), 10_000);

        VehicleListFragment f = list(startFromLauncher());
        // Two items are the active header and the Rover card.
        waitFor(() -> f.adapter.getItemCount() == 2, 10_000);
        // Called for its layout side effect, so child 1 exists before its binding is read.
        rows(f);
        ImageView image = ((VehicleItemBinding) DataBindingUtil.getBinding(f.binding.list.getChildAt(1))).picture.image;
        waitFor(() -> image.getDrawable() != null, 10_000);
        // The card's top-left pixel is red, so the card shows the upright thumbnail.
        assertTrue(isColour(((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(5, 5), Color.RED));
        // the picture written again through DataProvider shows anew on the card
        try (OutputStream out = app().getContentResolver().openOutputStream(Uri.withAppendedPath(FileContract.contentUri, uuid))) {
            Bitmap green = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            green.eraseColor(Color.GREEN);
            green.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        VehicleListFragment f2 = list(startFromLauncher());
        // Each poll lays the new list out again, since the card and its picture can appear only
        // after the query and the load.
        waitFor(() -> {
            rows(f2);
            ImageView shown = ((VehicleItemBinding) DataBindingUtil.getBinding(f2.binding.list.getChildAt(1))).picture.image;
            return shown.getDrawable() instanceof BitmapDrawable
                    && isColour(((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(5, 5), Color.GREEN);
        }, 10_000);

        VehicleFormFragment again = openForm(1);
        pictureMenu(again, R.id.action_picture_remove);
        again.confirmClose(false);
        // Removing the picture and saving leaves v40 NULL, which stringQuery returns as null.
        waitFor(() -> stringQuery("SELECT v40 FROM tv WHERE _vid=1") == null, 10_000);
    }
}
