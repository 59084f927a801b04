package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.AppTestSupport.waitFor;

import app.scale.PieSlice;
import vehicles.VehicleJobsSupport;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cost report shows the costs of the entries by category and over time. */
@RunWith(RobolectricTestRunner.class)
public class CostReportTest {

    @Test
    public void costReportShowsCostsByCategoryAndTrend() {
        StatsFixture fixture = new StatsFixture();
        long repairs = fixture.category("Repairs", 0);
        fixture.fillUp(StatsFixture.day(2023, 1, 1), 1000, 40, 60);
        fixture.fillUp(StatsFixture.day(2023, 7, 1), 7000, 30, 45);
        fixture.cost(repairs, StatsFixture.day(2023, 3, 1), 3000, 300);
        fixture.rebuildCache();

        PaymentFragment fragment = (PaymentFragment) fixture.open("rp");
        waitFor(() -> fragment.binding.pieChart.slices.size() == 2
                && fragment.binding.barChart.getDataSets().size() == 2);

        // largest category first: repairs 300, fuel 60 + 45
        assertEquals(0, new BigDecimal("300").compareTo(((PieSlice) fragment.binding.pieChart.slices.get(0)).value));
        assertEquals(0, new BigDecimal("105").compareTo(((PieSlice) fragment.binding.pieChart.slices.get(1)).value));
        // costs per distance keep their decimals
        waitFor(() -> VehicleJobsSupport.texts(fragment.binding.tableFilter).contains("EUR/km"));
        assertTrue(VehicleJobsSupport.texts(fragment.binding.tableFilter), VehicleJobsSupport.texts(fragment.binding.tableFilter).matches(".*\\d\\.\\d{3} EUR/km.*"));
        // header, divider, two categories, divider, total
        assertEquals(6, fragment.binding.tableCharts.getChildCount());
        // the trend stacks one bar series per category, on the year axis
        assertEquals(0, new BigDecimal("300").compareTo(fragment.binding.barChart.getDataSets().get(0).valueAt(new BigDecimal("2023")).max(fragment.binding.barChart.getDataSets().get(1).valueAt(new BigDecimal("2023")))));
    }
}
