package app.units;

import static org.junit.Assert.assertEquals;

import android.app.Application;


import de.garlavik.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;

/** The unit rules the fill-up and trip editors use, read from the app's unit arrays. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnitRegistryTest {
    private UnitRegistry units;

    @Before
    public void setUp() {
        UnitRegistry.instance = null;
        units = UnitRegistry.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void odometerEnteredInMilesIsStoredInKilometres() {
        // kilometre 1, mile 2 (units_primary_ids); the editor converts the typed value into the vehicle's unit
        assertEquals(0, new BigDecimal("160.9344").compareTo(units.convertValue(2, 1, new BigDecimal("100"))));
        assertEquals(0, new BigDecimal("42").compareTo(units.convertValue(1, 1, new BigDecimal("42"))));
        // no factor for the pair: zero, not the input
        assertEquals(BigDecimal.ZERO, units.convertValue(10, 1, BigDecimal.TEN));
    }

    @Test
    public void pricePerUnitIsTotalOverQuantityAndZeroWithoutQuantity() {
        assertEquals(new BigDecimal("1.500"), UnitRegistry.divideSafe(new BigDecimal("60"), new BigDecimal("40")));
        assertEquals(BigDecimal.ZERO, UnitRegistry.divideSafe(new BigDecimal("60"), BigDecimal.ZERO));
    }

    @Test
    public void labelsAndSymbolsFollowTheTankKind() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("km", units.getUnitSymbol(1));
        assertEquals("EUR/l", units.appendUnit(10, "EUR"));
        // liquid (type 1), gas (type 3) and electricity (type 4) read entries 0, 1 and 2
        assertEquals("Quantity", units.getUnitLabel(app, R.array.fill_label, 10));
        assertEquals("Quantity of gas", units.getUnitLabel(app, R.array.fill_label, 20));
        assertEquals("Energy charged", units.getUnitLabel(app, R.array.fill_label, 30));
        assertEquals("l/100 km", units.getConversionName(100));
    }

    @Test
    public void consumptionPerHundredKilometres() {
        // 50 l over 800 km in l/100 km (conversion 100: litre per kilometre, factor 100)
        assertEquals(0, new BigDecimal("6.25").compareTo(units.convert(100, 10, new BigDecimal("50"), 1, new BigDecimal("800"))));
    }
}
