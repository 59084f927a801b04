/*
 * Tests of GetProFragment inside an opened vehicle, once without a billing service and once with
 * PlayBillingStandIn.PROPERTY set. openTheUpgradeScreen inserts a vehicle row when tv is empty,
 * starts the app and opens vehicle 1. It then waits for find(), which searches the whole fragment
 * tree for a GetProFragment that has a view. Each test reads BillingRepository state through the
 * screen's view model and checks the binding's visibilities. The second test also hands a purchase
 * to onPurchasesUpdated and checks the owned label. The @After method clears the property so later
 * tests take the default path.
 */
package misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testing.AppTestSupport.app;
import static testing.AppTestSupport.db;
import static testing.AppTestSupport.idle;
import static testing.AppTestSupport.waitFor;
import static testing.AppTestSupport.startFromLauncher;
import static testing.AppTestSupport.openVehicle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.squareup.picasso.PicassoProvider;

import app.billing.BillingRepository;
import de.garlavik.android.R;
import de.garlavik.android.ui.fragments.GetProFragment;

import java.util.Collections;

import standin.billing.PlayBillingStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTestSupport;

/** The "get pro" screen of an opened vehicle, against no billing service and against the Play billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpgradePurchaseJobsTest {

    /**
     * Kept as a field so find() can search again after the screen is rebuilt.
     */
    private FragmentActivity activity;

    @After
    public void realStore() {
        System.clearProperty(PlayBillingStandIn.PROPERTY);
    }

    /**
     * Depth-first over each fragment and its child manager; fragments without a view are skipped;
     * returns null when no match exists.
     */
    private static GetProFragment find(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof GetProFragment && f.getView() != null) return (GetProFragment) f;
            GetProFragment inner = find(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }

    private GetProFragment openTheUpgradeScreen() throws Exception {
        // Inserts only when tv is empty, so a second call adds no row; the vehicle opened next is
        // id 1, titled "Rover 75".
        db().execSQL("INSERT INTO tv (v20, v21, v2, v5) SELECT 'Rover', '75', 1, 'EUR' WHERE NOT EXISTS (SELECT 1 FROM tv)");
        activity = startFromLauncher();
        openVehicle(activity, 1L, "Rover 75");
        // The upgrade screen appears asynchronously inside the vehicle view, hence the polling.
        waitFor(() -> find(activity.getSupportFragmentManager()) != null, 10000);
        return find(activity.getSupportFragmentManager());
    }

    @Test
    public void withoutAStoreTheScreenOffersRetry() throws Exception {
        GetProFragment screen = openTheUpgradeScreen();
        BillingRepository billing = screen.getViewModel().dataSource;

        // no store here: the connection fails, nothing is owned, nothing is offered; the failure and Retry show
        waitFor(() -> billing.getBillingClient().getConnectionState() != BillingClient.ConnectionState.CONNECTING, 10000);
        assertFalse(billing.getBillingClient().isReady());
        assertTrue(billing.getPurchasesFlow().getValue().isEmpty());
        assertEquals(View.GONE, screen.binding.labelView.getVisibility());
        assertEquals(View.GONE, screen.binding.statusLayout.getVisibility());
        waitFor(() -> screen.binding.secondButton.getVisibility() == View.VISIBLE, 10000);
        // The message view shows the debug message of the last billing result.
        assertEquals(billing.getBillingResult_().getValue().getDebugMessage(), screen.binding.messageView.getText().toString());
    }

    @Test
    public void theStandInStoreAnswersUnpaidUntilAPurchaseIsReported() throws Exception {
        System.setProperty(PlayBillingStandIn.PROPERTY, "true");
        GetProFragment screen = openTheUpgradeScreen();
        BillingRepository billing = screen.getViewModel().dataSource;

        // set up, asked for purchases and products: none; the purchase state was handled (unpaid) and the screen built anew
        waitFor(() -> Boolean.TRUE.equals(billing.getPurchaseAcknowledged().getValue()), 10000);
        assertTrue(billing.getBillingClient().isReady());
        assertTrue(billing.getPurchasesFlow().getValue().isEmpty());
        assertTrue(billing.getProductDetailsMap().getValue().isEmpty());
        // Looked up again because the screen was rebuilt; the earlier reference may belong to the
        // old view.
        GetProFragment shown = find(activity.getSupportFragmentManager());
        assertEquals(View.GONE, shown.binding.labelView.getVisibility());
        assertEquals(View.GONE, shown.binding.secondButton.getVisibility());

        // a purchase of the product, as the store would report it (set by the test): the screen shows it owned
        Purchase owned = new Purchase("{\"productId\":\"" + billing.getProductId() + "\",\"purchaseState\":1,\"acknowledged\":true,"
                + "\"purchaseToken\":\"token\"}", "signature");
        // Called directly, as the billing client's listener would be, with an OK result.
        billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(owned));
        // Waits for the rebuilt screen before checking that the label is shown.
        waitFor(() -> find(activity.getSupportFragmentManager()) != null, 10000);
        assertEquals(View.VISIBLE, find(activity.getSupportFragmentManager()).binding.labelView.getVisibility());
    }
}
