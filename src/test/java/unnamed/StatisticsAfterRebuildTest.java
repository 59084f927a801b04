/*
 * Checks that a statistics page that is already open picks up a fill-up added after it opened. Two
 * fill-ups give one consumption point. A third fill-up and a second cache rebuild must then bring
 * the same chart to two points, without reopening the page.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static testing.AppTestSupport.waitFor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A new fill-up changes the consumption figures once the cache is rebuilt. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsAfterRebuildTest {

    @Test
    public void newFillUpAddsAConsumptionAfterTheRebuild() {
        StatsFixture fixture = new StatsFixture();
        fixture.fillUp(StatsFixture.day(2023, 1, 10), 1000, 40, 60);
        fixture.fillUp(StatsFixture.day(2023, 3, 10), 1600, 30, 45);
        fixture.rebuildCache();
        ServiceFragment fragment = (ServiceFragment) fixture.open("st");
        // Consumption needs a previous fill-up to start from, so two fill-ups yield a single
        // point.
        waitFor(() -> fragment.binding.chartPrimary.getDataSets().size() > 0
                && fragment.binding.chartPrimary.getDataSets().get(0).points.size() == 1);

        // 600 km after the previous fill-up; the fragment stays open, so only the rebuild can
        // update it.
        fixture.fillUp(StatsFixture.day(2023, 5, 10), 2200, 45, 70);
        fixture.rebuildCache();

        waitFor(() -> fragment.binding.chartPrimary.getDataSets().get(0).points.size() == 2);
        // 45 over 600 is one and a half times 30 over 600
        assertEquals(1.5, fragment.binding.chartPrimary.getDataSets().get(0).maxValue.doubleValue()
                / fragment.binding.chartPrimary.getDataSets().get(0).minValue.doubleValue(), 0.001);
    }
}
