package app.scale;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.junit.Test;

/** The axis scale of the statistics charts. */
public class TickScaleTest {

    private static TickScale scale(float length, String min, String max) {
        TickScale scale = new TickScale(length, 80f, new BigDecimal(min), new BigDecimal(max));
        scale.compute();
        return scale;
    }

    @Test
    public void startIsAlignedBelowTheDataMinimumToTheStep() {
        // 300 px at ~80 px per tick gives 4 ticks; 12..110 over 4 is 24.5, normalised to a step of 20
        TickScale scale = scale(300f, "12", "110");
        assertEquals(0, new BigDecimal("20").compareTo(scale.tickStep));
        assertEquals(0, BigDecimal.ZERO.compareTo(scale.tickStart));
        // the data minimum is not the axis start: values are placed relative to tickStart
        assertEquals(0, new BigDecimal("12").compareTo(scale.minValue));
        assertEquals(0, new BigDecimal("120").compareTo(scale.tickEnd));
    }

    @Test
    public void fixedStartAndStepGiveOneTickPerUnit() {
        TickScale scale = new TickScale(240f, 80f, new BigDecimal("1"), new BigDecimal("12"));
        scale.startValue = BigDecimal.ONE;
        scale.endValue = new BigDecimal("12");
        scale.stepValue = BigDecimal.ONE;
        scale.compute();
        ArrayList ticks = scale.ticks();
        assertEquals(12, ticks.size());
        assertEquals(0, BigDecimal.ONE.compareTo((BigDecimal) ticks.get(0)));
        assertEquals(240f / 11, scale.pixelsPerUnit, 0.001f);
    }

    @Test
    public void paddingWidensTheRangeButNotBelowZero() {
        TickScale scale = new TickScale(300f, 80f, new BigDecimal("1"), new BigDecimal("9"));
        scale.padding = 0.5f;
        scale.compute();
        assertEquals(0, BigDecimal.ZERO.compareTo(scale.tickStart));
        assertEquals(true, scale.tickEnd.compareTo(new BigDecimal("13")) >= 0);
    }

    @Test
    public void stepOfExactlyOneIsKeptAsOne() {
        // 0..4.00 over 4 ticks is a step of 1.00: five ticks, not hundredths
        TickScale scale = new TickScale(300f, 80f, new BigDecimal("1"), new BigDecimal("4.00"));
        scale.startValue = BigDecimal.ZERO;
        scale.compute();
        assertEquals(0, BigDecimal.ONE.compareTo(scale.tickStep));
        assertEquals(5, scale.ticks().size());
    }

    @Test
    public void paddingOfATenthEndsOnTheNextStep() {
        // 10..110 widened by 0.1 is 0..120, which steps of 20 reach exactly
        TickScale scale = new TickScale(300f, 80f, new BigDecimal("10"), new BigDecimal("110"));
        scale.padding = 0.1f;
        scale.compute();
        assertEquals(0, new BigDecimal("20").compareTo(scale.tickStep));
        assertEquals(0, new BigDecimal("120").compareTo(scale.tickEnd));
    }
}
