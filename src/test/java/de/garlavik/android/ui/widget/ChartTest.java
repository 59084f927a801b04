/*
 * Places values on a Chart and checks the dots it draws, under Robolectric. The draw helper lays
 * the view out at 400 by 300 and draws it into a DotCanvas, which records the centre of each arc
 * instead of painting it. The first test compares those centres with the chart's originY and
 * axisY, which it reads only after drawing. Each test calls markDirty before it draws.
 */
package de.garlavik.android.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import app.scale.SeriesData;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** How the statistics chart places its values on the axes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChartTest {

    /** Records the centres of the dots the chart draws. */
    static class DotCanvas extends Canvas {
        /**
         * One {x, y} pair per drawArc call, in drawing order, so index 0 is the dot of the first
         * value put into the series.
         */
        final ArrayList<float[]> dots = new ArrayList<>();

        DotCanvas() {
            // The backing bitmap has the same 400 by 300 size as the layout in draw, so the canvas
            // covers the whole view.
            super(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        }

        /**
         * Each arc, whatever its angles, is counted as one dot at its oval's centre, and nothing
         * is painted.
         */
        @Override
        public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
            dots.add(new float[] { oval.centerX(), oval.centerY() });
        }
    }

    /**
     * The exact measure specs and the layout give the view its full size before drawing. Without
     * them the chart would draw into a zero-sized view.
     */
    private static DotCanvas draw(Chart chart) {
        chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 400, 300);
        DotCanvas canvas = new DotCanvas();
        chart.draw(canvas);
        return canvas;
    }

    @Test
    public void valuesArePlacedFromTheAxisStartNotFromTheDataMinimum() {
        // The chart is built from code with no XML attributes.
        Chart chart = new Chart(RuntimeEnvironment.getApplication(), null);
        SeriesData series = new SeriesData(0, 0xFF0000FF);
        series.sorted = true; // draw a dot per value
        series.put(BigDecimal.ONE, new BigDecimal("20"), false);
        series.put(new BigDecimal("2"), new BigDecimal("40"), false);
        chart.addDataSet(series);
        chart.setMinY(new BigDecimal("20"));
        chart.setMaxY(new BigDecimal("40"));
        chart.markDirty();

        DotCanvas canvas = draw(chart);

        assertEquals(2, canvas.dots.size());
        // the axis starts below the smallest value, so that value sits above the x axis
        assertTrue(chart.axisY.tickStart.compareTo(new BigDecimal("20")) < 0);
        // Screen y grows downward from originY. With a tickStart t below 20, the value 20 is drawn
        // at originY - pixelsPerUnit * (20 - t), and the value 40 sits 20 * pixelsPerUnit higher.
        float expected = chart.originY - chart.axisY.pixelsPerUnit * new BigDecimal("20").subtract(chart.axisY.tickStart).floatValue();
        assertEquals(expected, canvas.dots.get(0)[1], 0.5f);
        // The dot is more than a pixel above the origin, so it is not drawn on the x axis itself.
        assertTrue(canvas.dots.get(0)[1] < chart.originY - 1);
        // twice the value difference is twice the distance
        assertEquals(20 * chart.axisY.pixelsPerUnit, canvas.dots.get(0)[1] - canvas.dots.get(1)[1], 0.5f);
    }

    @Test
    public void aChartWithoutAnExactWidthKeepsItsDefaultWidth() {
        Chart chart = new Chart(RuntimeEnvironment.getApplication(), null);
        chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // With AT_MOST 400 the chart does not grow to the limit, and the measured width stays 200.
        assertEquals(200, chart.getMeasuredWidth());
    }

    @Test
    public void emptyChartDrawsNoValues() {
        Chart chart = new Chart(RuntimeEnvironment.getApplication(), null);
        chart.markDirty();
        // No series is added, so drawArc is never called.
        assertEquals(0, draw(chart).dots.size());
    }
}
