/*
 * Checks that data binding maps layouts to the expected binding classes, and that those bindings
 * show what they are given. Layouts are inflated through DataBindingUtil with a themed inflater,
 * values are set, and executePendingBindings applies them before the views are read. The last two
 * tests call DataBinderMapperImpl directly with a tagged view, to check the error for a root tag
 * that names another layout and the null result for an id it does not map.
 */
package de.garlavik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.databinding.LabeledTextBinding;
import app.databinding.ListItemLogBookListTripBinding;
import app.databinding.PlainTextBinding;
import billing.Summary;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Layout ids and root tags become the right binding classes, which then show their values. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBinderMapperTest {

    private LayoutInflater inflater() {
        // The test runs with a plain Application, so the app's theme is wrapped around it here for
        // the layouts' theme attributes to resolve.
        return LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Garlavik));
    }

    @Test
    public void tripRowShowsTitleAndRoute() {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater(), R.layout.listitem_logbooklist_trip, null, false);
        assertTrue(binding instanceof ListItemLogBookListTripBinding);
        ListItemLogBookListTripBinding trip = (ListItemLogBookListTripBinding) binding;
        Summary item = new Summary();
        item.title = "Commute";
        item.closedDate = new Date(0);
        item.starred = true;
        item.memo = "Home";
        item.note = "Office";
        trip.setItem(item);
        // Bindings are otherwise applied later on the main thread, so this call makes the views
        // current before they are read.
        trip.executePendingBindings();
        assertEquals("Commute", trip.titleView.getText().toString());
        // The route joins memo and note with an arrow.
        assertEquals("Home → Office", trip.routeView.getText().toString());
        // The date text must end with "open" for this item, although it has a closed date.
        assertTrue(trip.dateView.getText().toString().endsWith("open"));
    }

    @Test
    public void titleValueRowHidesWithoutValue() {
        LabeledTextBinding row = DataBindingUtil.inflate(inflater(), R.layout.item_title_value, null, false);
        row.setTitle("Odometer");
        row.executePendingBindings();
        // With a title but no subtitle the whole row is gone, and setting a subtitle makes it
        // visible.
        assertEquals(View.GONE, row.rootLayout.getVisibility());
        row.setSubtitle("12 345 km");
        row.executePendingBindings();
        assertEquals(View.VISIBLE, row.rootLayout.getVisibility());
        assertEquals("Odometer", row.titleView.getText().toString());
    }

    @Test
    public void separatorOfTheLogbookListIsPlainText() {
        assertTrue(DataBindingUtil.inflate(inflater(), R.layout.listitem_logbooklist_separator, null, false) instanceof PlainTextBinding);
    }

    @Test
    public void wrongRootTagIsRejectedWithTheTag() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // The root tag names a layout other than the id passed below, so the mapper must reject
        // it.
        view.setTag("layout/other_0");
        try {
            new DataBinderMapperImpl().getDataBinder(null, view, R.layout.listitem_logbooklist_separator);
            fail();
        } catch (IllegalArgumentException e) {
            // The message names the expected layout and repeats the tag it got.
            assertEquals("The tag for listitem_logbooklist_separator is invalid. Received: layout/other_0", e.getMessage());
        }
    }

    @Test
    public void unknownLayoutGivesNoBinding() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setTag("layout/item_title_value_0");
        // An id the mapper does not map gives no binding, even though the view carries a tag of a
        // known layout.
        assertEquals(null, new DataBinderMapperImpl().getDataBinder(null, view, 0x7f0c0001));
    }
}
