package unnamed;

import static org.junit.Assert.assertEquals;
import static testing.AppTestSupport.waitFor;

import android.view.View;

import app.scale.SeriesData;
import app.model.IdNameItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The vehicle statistics show the figures the entries give. */
@RunWith(RobolectricTestRunner.class)
public class VehicleStatisticsTest {

    @Test
    public void statisticsShowMileageOdometerAndConsumptionOfTheEntries() {
        StatsFixture fixture = new StatsFixture();
        // 10 a day from December 1, 2022 to February 1, 2024
        fixture.fillUp(StatsFixture.day(2022, 12, 1), 1000, 40, 60);
        fixture.fillUp(StatsFixture.day(2023, 7, 2), 3130, 30, 45);
        fixture.fillUp(StatsFixture.day(2024, 2, 1), 5270, 60, 90);
        fixture.rebuildCache();

        ServiceFragment fragment = (ServiceFragment) fixture.open("st");
        waitFor(() -> fragment.binding.chartTertiary.getDataSets().size() > 0
                && fragment.binding.chartPrimary.getDataSets().size() > 0
                && fragment.binding.chartQuaternary.getDataSets().size() > 0);

        // year chips: all years, 2024, 2023, 2022
        assertEquals(4, fragment.binding.selectorPrimary.getItemCount());
        // mileage of 2023: odometer at the start of 2024 less the one at the start of 2023
        SeriesData mileage = fragment.binding.chartTertiary.getDataSets().get(0);
        assertEquals(3650, mileage.valueAt(new BigDecimal("2023")).doubleValue(), 0.001);
        // odometer trend: one point per entry
        ArrayList<BigDecimal> odometers = new ArrayList<>(fragment.binding.chartQuaternary.getDataSets().get(0).points.values());
        assertEquals(0, new BigDecimal("5270").compareTo(odometers.get(odometers.size() - 1)));
        // consumption: 30 over 2130, then 60 over 2140
        ArrayList<BigDecimal> consumption = new ArrayList<>(fragment.binding.chartPrimary.getDataSets().get(0).points.values());
        assertEquals(2, consumption.size());
        assertEquals(2.0 * 2130 / 2140, consumption.get(1).doubleValue() / consumption.get(0).doubleValue(), 0.001);
        // the tank chip names the fuel
        waitFor(() -> "Fuel".equals(((IdNameItem) ((List) fragment.viewModel.logbookDrivetrains.getValue()).get(0)).label));
        // the sections have finished loading
        assertEquals(View.GONE, fragment.binding.progressPrimary.getVisibility());
        assertEquals(View.GONE, fragment.binding.progressTertiary.getVisibility());
    }
}
