/*
 * Opens the statistics page ("st") for a StatsFixture vehicle with two fill-ups and waits for the
 * chart to get its data. It then opens the grid settings dialog from buttonPrimary, unticks the
 * horizontal grid and confirms. Finally it checks both the row stored in ts and the chart itself.
 * findCheckBox finds the box in the dialog's window, and setting reads the stored value for one
 * setting id.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.AppTestSupport.idle;
import static testing.AppTestSupport.waitFor;

import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import app.chart.ui.GridSettingsDialog;
import de.garlavik.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chart settings are saved per vehicle and chart, and the chart follows them. */
@RunWith(RobolectricTestRunner.class)
public class ChartSettingsTest {

    /**
     * Depth-first search that returns the first CheckBox whose text matches, or null;
     * contentEquals compares the CharSequence from getText without turning it into a String first.
     */
    private static CheckBox findCheckBox(View view, String text) {
        if (view instanceof CheckBox && text.contentEquals(((CheckBox) view).getText())) {
            return (CheckBox) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CheckBox found = findCheckBox(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads s21 of the first ts row for this vehicle and setting id; null means no row, that is,
     * nothing saved for that id.
     */
    private static String setting(StatsFixture fixture, int settingId) {
        try (Cursor c = fixture.sql.query("SELECT s21 FROM ts WHERE vid=? AND s10=?", new Object[] { fixture.vehicleId, settingId })) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void turningTheHorizontalGridOffIsSavedAndTheChartFollows() {
        StatsFixture fixture = new StatsFixture();
        fixture.fillUp(StatsFixture.day(2023, 1, 1), 1000, 40, 60);
        fixture.fillUp(StatsFixture.day(2023, 7, 1), 7000, 30, 45);
        // The cache is rebuilt before the page opens, so the chart has consumption data to show.
        fixture.rebuildCache();
        ServiceFragment fragment = (ServiceFragment) fixture.open("st");
        // Data loads in the background, so the test polls instead of asserting right away.
        waitFor(() -> fragment.binding.chartPrimary.getDataSets().size() > 0);
        assertTrue(fragment.binding.chartPrimary.getShowHorizontalGridLines());

        fragment.binding.buttonPrimary.performClick();
        // Running the main looper lets the dialog fragment be added, so the lookup by tag finds
        // it.
        idle();
        GridSettingsDialog dialog = (GridSettingsDialog) fragment.getChildFragmentManager().findFragmentByTag("dlgGridSettings");
        // Waits until the dialog's view model holds 10000, the same id that the saved row is
        // looked up by below, so the checkbox shows the loaded state before it is clicked.
        waitFor(() -> Integer.valueOf(10000).equals(dialog.viewModel.glHIdData.getValue()));
        // The checkbox lives in the dialog's own window, not in the fragment's view tree, so the
        // search starts at that window's decor view.
        CheckBox horizontal = findCheckBox(dialog.getDialog().getWindow().getDecorView(), fragment.getString(R.string.stats_chart_horizontal_grid));
        assertTrue(horizontal.isChecked());
        horizontal.performClick();
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Saving happens off the main thread; turning the grid off is stored as "0".
        waitFor(() -> "0".equals(setting(fixture, 10000)));
        waitFor(() -> !fragment.binding.chartPrimary.getShowHorizontalGridLines());
        // the price chart keeps its own setting
        assertEquals(null, setting(fixture, 10020));
    }
}
