/*
 * Robolectric tests on SDK 35 for the category editor and the filling-level view. The editor test
 * starts EditActivity with the insert action on the category content uri. It drives validation
 * through the form view model's LiveData, then saves and polls table tc until the row appears. The
 * level tests build FillingLevelView under the app theme and check the derived quantities, the
 * thumb ordering and the label texts.
 */
package misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.db;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.ContextThemeWrapper;


import app.ui.listeners.CategoryEditFragment;
import contracts.CategoryContract;
import contracts.IntentActions;
import de.garlavik.android.EditActivity;
import de.garlavik.android.R;
import de.garlavik.android.ui.widget.FillingLevelView;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MiscJobsTest {

    /**
     * Counts rows of tc whose c10 equals the name; the cursor is closed by try-with-resources even
     * if a read throws.
     */
    private static long count(String name) {
        try (Cursor c = db().query("SELECT count(*) FROM tc WHERE c10 = ?", new Object[]{name})) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    /** New category: a name, an icon and a colour are required; saving writes the row. */
    @Test
    public void categoryEditorChecksAndSaves() throws Exception {
        Intent intent = new Intent(IntentActions.insertAction, CategoryContract.contentUri)
                .setClass(RuntimeEnvironment.getApplication(), EditActivity.class);
        // setup() takes the activity through resume, so the fragment in fragmentHolder is attached
        // with its binding.
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        CategoryEditFragment f = (CategoryEditFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
        assertNotNull(f);

        // An empty form fails, and the name field carries an error.
        assertFalse(f.validateInput());
        assertNotNull(f.binding.nameLayout.getError());

        f.formViewModel.nameLiveData.setValue("Parking");
        f.formViewModel.iconIdLiveData.setValue(0);
        f.formViewModel.colorLiveData.setValue(0xff2e7d32);
        // Name and colour are set, but icon id 0 is still rejected; id 3 below passes.
        assertFalse(f.validateInput());

        f.formViewModel.iconIdLiveData.setValue(3);
        assertTrue(f.validateInput());
        f.saveChanges();
        // Saving completes asynchronously, so this loop idles the main looper and sleeps 20 ms per
        // turn for up to 10 s until the row shows up.
        long end = System.currentTimeMillis() + 10_000;
        while (count("Parking") == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, count("Parking"));
    }

    private static FillingLevelView levelView() {
        // The theme wrapper lets the view's styled attributes resolve; no attribute set is passed.
        return new FillingLevelView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Garlavik), null);
    }

    /** End quantity = capacity x end percent; start quantity = end quantity - entered quantity. */
    @Test
    public void levelQuantitiesFollowCapacityAndEntry() {
        FillingLevelView v = levelView();
        v.setQuantityMaxValue(new BigDecimal("50"));
        v.setFillingValueEnd(80f);
        v.setQuantityValue(new BigDecimal("25"));
        // Capacity 50 at 80 percent gives 40, reported at scale 3 as 40.000; the start is 40 minus
        // the entered 25, so 15.000.
        assertEquals(new BigDecimal("40.000"), v.getQuantityValueEnd());
        assertEquals(new BigDecimal("15.000"), v.getQuantityValueStart());
        // The maximum label shows one decimal, so 50 reads "50.0".
        assertEquals("50.0", v.binding.quantityLabelMax.getText().toString());
    }

    /** Lowering the end below the start pulls the start down; both at zero show the placeholder. */
    @Test
    public void levelThumbsStayOrdered() {
        FillingLevelView v = levelView();
        v.setFillingValueStart(60f);
        v.setFillingValueEnd(40f);
        // The start at 60 is pulled down to the new end of 40.
        assertEquals(40f, v.getFillingValueStart(), 0f);
        v.setFillingValueEnd(0f);
        assertEquals(0f, v.getFillingValueStart(), 0f);
        // With both thumbs at 0, the start quantity shows the fill_level_empty text instead of a
        // number.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.fill_level_empty),
                v.binding.startQuantityView.getText().toString());
    }
}
