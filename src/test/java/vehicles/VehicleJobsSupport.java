/*
 * Static helpers the vehicle job tests share. addVehicle writes a row into tv directly with SQL,
 * bypassing any form. list finds the vehicle list fragment behind the nav host. rows turns a
 * RecyclerView's laid-out children into one whitespace-collapsed string each, using texts to walk
 * the views. press sends a real down/up touch pair with a chosen hold, so tests can produce both
 * taps and long presses.
 */
package vehicles;

import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.db;
import static testing.AppTestSupport.idle;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import de.garlavik.android.R;
import de.garlavik.android.ui.fragments.VehicleListFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


/** What the vehicle job tests share: vehicles in tv, the rows a list shows. */
public final class VehicleJobsSupport {
    /**
     * Only static members; the class is never instantiated.
     */
    private VehicleJobsSupport() {
    }

    /**
     * Takes the first child of the nav host, so it only works while the vehicle list is that
     * child; anything else fails the cast.
     */
    public static VehicleListFragment list(FragmentActivity activity) {
        return (VehicleListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getFragments().get(0);
    }

    /** The texts of the rows the list shows, one string per row. */
    public static List<String> rows(VehicleListFragment f) {
        return rows(f.binding.list);
    }

    public static List<String> rows(RecyclerView list) {
        // The list is measured and laid out at a fixed 1080 × 4000 px. Its children then exist
        // even without a real window, and only rows that fit in that height are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        // Collapsing whitespace turns "75 " + "0 km " into "75 0 km", the form the tests compare.
        for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)).trim().replaceAll("\\s+", " "));
        return rows;
    }

    /**
     * Depth-first walk: a view not VISIBLE contributes nothing, nor do its children. Each TextView
     * adds its text plus one space, and other views add only their children's text.
     */
    public static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    /** A finger on the middle of the list's child, held for holdMillis (a tap or a long press), then lifted. */
    public static void press(RecyclerView list, int child, long holdMillis) {
        View row = list.getChildAt(child);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // Both events share this down time, so the view sees one gesture that lasts holdMillis.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the main looper by the hold lets a long-press timer fire before the finger
        // lifts; with 0 ms the pair is a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // A further second of looper time plus the shared idle lets click and selection callbacks
        // finish before the caller checks them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idle();
    }

    /**
     * Every row gets v2=1 and the currency 'EUR'. The favourite flag goes to v11 and the sale time
     * to v32, null for a vehicle not sold. Ids follow insert order, so the first call on an empty
     * table yields _vid 1.
     */
    public static void addVehicle(String make, String model, int favourite, Long soldOn) {
        db().execSQL("INSERT INTO tv (v20, v21, v2, v5, v11, v32) VALUES (?, ?, 1, 'EUR', ?, ?)",
                new Object[]{make, model, favourite, soldOn});
    }
}
