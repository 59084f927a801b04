package de.garlavik.android.ui.widget;

import app.dashboard.ResourceIdLists;
import app.scale.SeriesData;
import app.scale.TickScale;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.Format;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public class Chart extends View {

	/**
	 * Title and Labels
	 */
	public final NumberFormat axisFormatY;
	public final NumberFormat axisFormatX;

	/**
	 * Drawings
	 */
	public final Paint axisPaint;
	public final Paint gridPaint;
	public final Paint textPaint;
	public final Paint linePaint;
	public final Paint barPaint;
	public final Paint pointPaint;
	public final CornerPathEffect cornerEffect;
	public final DashPathEffect dashEffect;
	// maps a pointX to based Y value
	public final HashMap pointYs;
	public final HashMap stackedValues;

	/**
	 * Data
	 * 
	 * The point positions depend on maxX and maxY, thus they are calculated in
	 * onDraw().
	 */
	public final ArrayList dataSets;

	// PUBLIC CONFIG
	public String title;
	public BigDecimal maxY;
	public BigDecimal minY;
	public BigDecimal startY;
	public BigDecimal endY;
	public boolean showHorizontalGridLines;
	public BigDecimal maxX;
	public BigDecimal minX;
	public BigDecimal startX;
	public BigDecimal endX;
	public BigDecimal offsetX;
	public BigDecimal offsetY;
	public boolean showVerticalGridLines;

	/**
	 * Configuration that does not depend on the data.
	 */
	public final int labelGap;
	public final float lineWidth;
	public final float minLabelSpacing;
	public final float xAxisPadding;
	public final float pointRadius;
	public final float tickLength;
	public final float barWidthRatio;
	public final int maxBarWidth;
	public final float leftPadding;
	// all x values of all data sets
	public TreeSet xValues = new TreeSet();
	public float valuePaddingFactorX;
	public float valuePaddingFactorY;
	/**
	 * If set, the stacked sums also determine the min y value and x values are
	 * not checked before drawing.
	 */
	public final boolean cumulative;

	// text that is shown when there is no data
	public final String emptyText;
	// optional labels that replace the formatted x and y values
	public HashMap xLabels;
	public HashMap yLabels;
	public boolean barChartPaddingX;
	/**
	 * For cases when we have long labels under the x series.
	 * {@link #textOffsetFactorX} of the x width will be added into the center
	 * point of the text under x origin.
	 */
	public float textOffsetFactorX;
	// only every labelStep-th x label is drawn
	public int labelStep = 1;

	public final float legendPadding;
	public final float legendSwatchWidth;
	/**
	 * For bar charts, the width of the bars in px: the tick spacing of the x
	 * axis times {@link #barWidthRatio}, at most {@link #maxBarWidth} if set.
	 */
	public float barWidth;
	public boolean layoutValid;
	public final Path linePath;
	public final float textHeight;
	public final float averageWidth;
	public final int averageColor;

	public TickScale axisY;
	public float baseY;
	public RectF plotRect;
	public TickScale axisX;
	public float originX;
	public float originY;
	public RectF legendRect;
	public final RectF tempRect;

	public boolean dirty;

	public final boolean addAverage;

	public Chart(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;

		// default values for xml params
		TypedArray a = context.obtainStyledAttributes(attrs, ResourceIdLists.primaryAttrIds);
		title = a.getString(25);
		
		startY = BigDecimal.valueOf(a.getFloat(20, -1));
		endY = BigDecimal.valueOf(a.getFloat(9, -1));
		startX = BigDecimal.valueOf(a.getFloat(19, -1));
		endX = BigDecimal.valueOf(a.getFloat(8, -1));
		cumulative = a.getBoolean(5, false);
		showHorizontalGridLines = a.getBoolean(17, false);
		showVerticalGridLines = a.getBoolean(18, false);
		int gridColor = a.getColor(10, 0xFF0F0F0F);
		int axisColor = a.getColor(13, 0xFF2F2F2F);
		addAverage = a.getBoolean(11, false);
		averageColor = a.getColor(0, 0xFF0E0E0E);
		averageWidth = a.getDimensionPixelSize(1, (int) (1f * density));
		int localColor = a.getColor(21, 0xFF2F2F2F);
		if (a.hasValue(12)) {
			this.emptyText = a.getString(12);
		} else {
			this.emptyText = "No data available";
		}
		int textSize = a.getDimensionPixelSize(23, (int) (11 * density));

		labelGap = a.getDimensionPixelSize(22, (int) (2 * density));
		int dashLength = a.getDimensionPixelSize(7, (int) (5 * density));
		int lineCorner = a.getDimensionPixelSize(6, (int) (4 * density));
		float barWidthRatio = a.getFloat(3, .5f);
		// Capped at 1 so a bar is never wider than the spacing between x ticks.
		this.barWidthRatio = Math.min(barWidthRatio, /*at most*/1f);
		maxBarWidth = a.getDimensionPixelSize(2, 0);
		pointRadius = a.getDimensionPixelSize(16, (int) (2.5 * density));
		lineWidth = a.getDimensionPixelSize(15, (int) (2 * density));
		// read but not used
		a.getDimensionPixelSize(14, (int) (2 * density));

		a.recycle();
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		axisFormatY = NumberFormat.getNumberInstance();
		axisFormatX = NumberFormat.getNumberInstance();

		xAxisPadding = 6 * density;
		tickLength = 4 * density; //length of ticks, in dp
		minLabelSpacing = 35 * density;// don't sqeeze labels closer than this, in dp
		leftPadding = 12 * density + 0; // initial additional left padding

		maxY = BigDecimal.ZERO;
		minY = null;

		cornerEffect = new CornerPathEffect(lineCorner);

		dashEffect = new DashPathEffect(new float[] { dashLength, dashLength }, 0f);

		tempRect = new RectF();

		dataSets = new ArrayList();

		axisPaint = new Paint();
		axisPaint.setAntiAlias(false);
		axisPaint.setColor(axisColor);
		axisPaint.setStrokeWidth(0);

		gridPaint = new Paint();
		gridPaint.setAntiAlias(false);
		gridPaint.setColor(gridColor);
		gridPaint.setStrokeWidth(0);

		linePath = new Path();
		linePaint = new Paint();

		legendSwatchWidth = 30f * density;
		legendPadding = 5f * density;
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(localColor);
		textPaint.setTextSize(textSize);
		// ascent is negative, so a 2 px gap and an ascent of -10 give 14 px.
		textHeight = labelGap * 2 - textPaint.ascent();

		barPaint = new Paint();
		barPaint.setAntiAlias(true);

		pointPaint = new Paint();
		pointPaint.setAntiAlias(true);
		pointPaint.setStrokeWidth(0);
		pointPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		pointYs = new HashMap();
		stackedValues = new HashMap();
		BigDecimal attrStartY = startY, attrEndY = endY, attrStartX = startX, attrEndX = endX;
		reset();
		startY = attrStartY;
		endY = attrEndY;
		startX = attrStartX;
		endX = attrEndX;

		// In the layout editor sample data are shown instead of an empty chart.
		if (this.isInEditMode()) {
			setTitleY("l/100km");
			SeriesData data = new SeriesData(0, -0x223D12);
			data.put(BigDecimal.valueOf(1.6), BigDecimal.valueOf(5.68), false);
			data.put(BigDecimal.valueOf(2), BigDecimal.valueOf(5.50001), false);
			data.put(BigDecimal.valueOf(4), BigDecimal.valueOf(5.99), false);
			SeriesData data3 = new SeriesData(0, -0x543D12);
			data3.put(BigDecimal.valueOf(3), BigDecimal.valueOf(8.1), false);
			data3.put(BigDecimal.valueOf(3.3), BigDecimal.valueOf(7.1), false);
			data3.put(BigDecimal.valueOf(3.8), BigDecimal.valueOf(6.1), false);
			data3.put(BigDecimal.valueOf(4.3), BigDecimal.valueOf(4.1), false);
			data3.put(BigDecimal.valueOf(12), BigDecimal.valueOf(6.0), false);
			data3.put(BigDecimal.valueOf(16.1), BigDecimal.valueOf(7.4), false);

			addDataSet(data3);
			addDataSet(data);
			markDirty();
		}
	}

	/**
	 * @return {@link #dataSets}
	 */
	public ArrayList<SeriesData> getDataSets() {
		return dataSets;
	}

	/**
	 * Returns the number format for the x axis.
	 * 
	 * @return {@link #axisFormatX}
	 */
	public NumberFormat getNumberFormatAxisX() {
		return axisFormatX;
	}

	/**
	 * Returns the number format for the y axis.
	 * 
	 * @return {@link #axisFormatY}
	 */
	public NumberFormat getNumberFormatAxisY() {
		return axisFormatY;
	}

	public boolean getShowHorizontalGridLines() {
		return showHorizontalGridLines;
	}

	public boolean getShowVerticalGridLines() {
		return showVerticalGridLines;
	}

	/**
	 * Adds half a tick spacing of padding before the first x value, e.g. for
	 * bar charts.
	 * 
	 * @param barChartPaddingX
	 *            {@link #barChartPaddingX}
	 */
	public void setBarChartPaddingX(boolean barChartPaddingX) {
		this.barChartPaddingX = barChartPaddingX;
	}

	/**
	 * When called defines which value will be the final value on the x axis.
	 * 
	 * @param endX
	 *            {@link #endX}
	 */
	public void setEndX(BigDecimal endX) {
		this.endX = endX;
	}

	/**
	 * When called defines which value will be the final value on the y axis.
	 * 
	 * @param endY
	 *            {@link #endY}
	 */
	public void setEndY(BigDecimal endY) {
		this.endY = endY;
	}

	/**
	 * Sets labels that are shown instead of the formatted x values.
	 * 
	 * @param xLabels
	 *            String map of x labels
	 */
	public void setMappingValuesX(HashMap<BigDecimal, String> xLabels) {
		this.xLabels = xLabels;
	}

	/**
	 * A string that will simply identify a value key, i.e. value 1 will be
	 * represented with Jan or 1910.
	 * 
	 * @param yLabels
	 *            String map of y labels
	 */
	public void setMappingValuesY(HashMap<BigDecimal, String> yLabels) {
		this.yLabels = yLabels;
	}

	/**
	 * Allows the user set the max x value. If it is null, the max value is
	 * calculated from the data sets.
	 * 
	 * @param maxX
	 *            value.
	 */
	public void setMaxX(BigDecimal maxX) {
		this.maxX = maxX;
	}

	/**
	 * Allows the user set the max y value. If it is null, the max value is
	 * calculated from the data sets.
	 * 
	 * @param maxY
	 *            value.
	 */
	public void setMaxY(BigDecimal maxY) {
		this.maxY = maxY;
	}

	/**
	 * Allows the user set the minXValue value.
	 * 
	 * @param minX
	 *            The value
	 */
	public void setMinX(BigDecimal minX) {
		this.minX = minX;
	}

	/**
	 * Allows the user set the minYValue value.
	 * 
	 * @param minY
	 *            The value
	 */
	public void setMinY(BigDecimal minY) {
		this.minY = minY;
	}

	/**
	 * Sets the offset of the x axis scale.
	 * 
	 * @param offsetX
	 *            {@link #offsetX}
	 */
	public void setOffsetX(BigDecimal offsetX) {
		this.offsetX = offsetX;
	}

	/**
	 * Sets the offset of the y axis scale.
	 * 
	 * @param offsetY
	 *            {@link #offsetY}
	 */
	public void setOffsetY(BigDecimal offsetY) {
		this.offsetY = offsetY;
	}

	/**
	 * @param showHorizontalGridLines
	 *            {@link #showHorizontalGridLines}
	 */
	public void setShowHorizontalGridLines(boolean showHorizontalGridLines) {
		this.showHorizontalGridLines = showHorizontalGridLines;
	}

	/**
	 * @param showVerticalGridLines
	 *            {@link #showVerticalGridLines}
	 */
	public void setShowVerticalGridLines(boolean showVerticalGridLines) {
		this.showVerticalGridLines = showVerticalGridLines;
	}

	/**
	 * When called defines which value will be the start value on the x axis.
	 * 
	 * @param startX
	 *            {@link #startX}
	 */
	public void setStartX(BigDecimal startX) {
		this.startX = startX;
	}

	/**
	 * When called defines which value will be the start value on the y axis.
	 * 
	 * @param startY
	 *            {@link #startY}
	 */
	public void setStartY(BigDecimal startY) {
		this.startY = startY;
	}

	/**
	 * @param factor
	 *            {@link #textOffsetFactorX}
	 */
	public void setTextOffsetFactorX(float factor) {
		this.textOffsetFactorX = factor;
	}

	/**
	 * Sets the title that is shown above the y axis.
	 * 
	 * @param title
	 *            Title display text.
	 */
	public void setTitleY(String title) {
		this.title = title;
	}

	/**
	 * Sets the value padding factor of the x axis.
	 * 
	 * @param add
	 *            {@link #valuePaddingFactorX}
	 */
	public void setValuePaddingFactorX(float add) {
		this.valuePaddingFactorX = add;
	}

	/**
	 * Sets the value padding factor of the y axis.
	 * 
	 * @param add
	 *            {@link #valuePaddingFactorY}
	 */
	public void setValuePaddingFactorY(float add) {
		this.valuePaddingFactorY = add;
	}

	/**
	 * Ask the system to redraw our content. The layout of the axes is
	 * calculated again in the next onDraw() call.
	 */
	public final void markDirty() {
		// layoutValid false makes onDraw rebuild bounds, ticks and legend. dirty also allows the
		// empty-data text.
		dirty = true;
		layoutValid = false;
		requestLayout();
		invalidate();
	}

	/**
	 * Adds a data set to the chart.
	 * 
	 * @param data
	 */
	public final void addDataSet(SeriesData data) {
		dataSets.add(data);
	}

	/**
	 * Clears all data sets and axis limits.
	 */
	public final void reset() {
		// Null bounds make the next layout derive them from the data, and -1 marks start and end
		// as unset.
		maxY = null;
		minY = null;
		endY = BigDecimal.valueOf(-1);
		startY = BigDecimal.valueOf(-1);

		maxX = null;
		minX = null;
		startX = BigDecimal.valueOf(-1);
		endX = BigDecimal.valueOf(-1);

		dataSets.clear();
	}

	public final void drawCircle(Canvas canvas, Paint paint, float cx, float cy, float radius) {
		tempRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
		canvas.drawArc(tempRect, 0, 360, true, paint);
	}

	private int getLegendColumnCount() {

		float maxLegendItemWidthPx = getLegendItemMaxWidthPx();
		int columnCount = 1;

		// When the first set has no name the width is -1 and one column is used. Otherwise, for
		// example, 300 px and items up to 70 px wide give 4 columns, capped below at the named-set
		// count.
		if (maxLegendItemWidthPx >= 0 && maxLegendItemWidthPx <= legendRect.width()) {
			columnCount = (int) (legendRect.width() / maxLegendItemWidthPx);
		}

		//no series with names
		int legendItemCount = getLegendItemCount();
		// A count of 0 is raised to 1 so the column count never becomes 0, because
		// getLegendItemWidthPx and getMeasuredLegendHeight divide by it.
		if (legendItemCount == 0) {
			legendItemCount = 1;
		}
			
		//we don't want more columns than series with names
		return Math.min(legendItemCount, columnCount);
	}

	private int getLegendItemCount() {

		int legendCount = 0;

		for (Iterator iterator = dataSets.iterator(); iterator.hasNext();) {
			SeriesData myDataSet = (SeriesData) iterator.next();

			if (myDataSet.label != null) {
				legendCount++;

			}
		}

		return legendCount;
	}

	private float getLegendItemHeightPx() {
		return 2 * legendPadding - textPaint.ascent();
	}

	/**
	 * Returns the width of the widest legend item including swatch and
	 * padding, or -1 if the first data set has no name.
	 * 
	 * @return
	 */
	private float getLegendItemMaxWidthPx() {

		// The loop stops at the first unnamed set, so named sets are measured only when they come
		// first. The legend drawing loop stops the same way.
		float max = -1;
		// calculate the needed max width for our series names and add the needed padding
		for (Iterator iterator = dataSets.iterator(); iterator.hasNext();) {
			SeriesData myDataSet = (SeriesData) iterator.next();

			String name = myDataSet.label;
			if ( name != null) {
				float myLegendRectPadding = legendPadding * 2 + legendSwatchWidth + labelGap;

				max = Math.max(max,  textPaint.measureText(name) + myLegendRectPadding);
			}
			else {
				//means we reached a null - no more series names at least in GarlaVik
				break;
			}
		}
		
		return max;
	}

	private float getLegendItemWidthPx() {
		return legendRect.width() / getLegendColumnCount();
	}

	private float getMeasuredLegendHeight() {
		// Rounds up, so 5 items in 2 columns give 3 rows. With no named sets the height is 0.
		int legendRows = (int) ((getLegendItemCount() + getLegendColumnCount() - 1) / getLegendColumnCount());
		return getLegendItemHeightPx() * legendRows;
	}

	private float getMeasuredTextHeight() {
		return textHeight;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getWidth() <= 0 || getHeight() <= 0)
			return;

		final boolean absoluteCumulative = cumulative;
		final int textGap = labelGap;

		final boolean changed = !layoutValid;
		if (changed) {

			// Rebuilt from every set's keys, since the sets may have changed since the last
			// layout.
			xValues = new TreeSet();

			for (Iterator iterator = dataSets.iterator(); iterator.hasNext();) {
				SeriesData myDataSet = (SeriesData) iterator.next();

				xValues.addAll(myDataSet.points.keySet());
			}

			// A bound is derived only while its field is null, and the derived value is stored
			// back. Later layouts keep it until reset() or a setter clears it again.
			boolean calcMaxY = maxY == null, calcMinY = minY == null;
			boolean calcMaxX = maxX == null, calcMinX = minX == null;
			BigDecimal newMaxY = maxY == null ? BigDecimal.ZERO : maxY;
			BigDecimal newMaxX = maxX == null ? BigDecimal.ZERO : maxX;
			BigDecimal newMinY = null;
			BigDecimal newMinX = null;

			if (calcMaxY || calcMinY) {

				for (Iterator iterator = dataSets.iterator(); iterator.hasNext();) {
					SeriesData myDataSet = (SeriesData) iterator.next();

					// Scanning stops at the first empty data set, so sets after it add to neither
					// bound.
					if (myDataSet.points.size() == 0) {
						//we have an empty useless data set
						break;
					}

					// Non-stacked sets count by their own maximum, and stacked sets count through
					// the per-x sums below. Since newMaxY starts at 0, a derived maximum is never
					// negative.
					if (!myDataSet.typeOne && calcMaxY) {
						newMaxY = newMaxY.max(myDataSet.maxValue);
					}

					if (calcMinY && myDataSet.minValue != null) {
						if (newMinY == null) {
							newMinY = new BigDecimal(myDataSet.minValue.toString());
						} else {
							newMinY = newMinY.min(myDataSet.minValue);
						}

					}
				}

				for (Iterator iterator = xValues.iterator(); iterator.hasNext();) {
					BigDecimal bigDecimalX = (BigDecimal) iterator.next();

					BigDecimal yValueForThisXValue = BigDecimal.ZERO;

					// add up all stacked data sets
					for (Iterator iterator2 = dataSets.iterator(); iterator2.hasNext();) {
						SeriesData myDataSet = (SeriesData) iterator2.next();

						if (myDataSet.valueAt(bigDecimalX) != null && myDataSet.typeOne) {
							yValueForThisXValue = yValueForThisXValue.add(myDataSet.valueAt(bigDecimalX));
						}

					}

					if (calcMaxY) {
						newMaxY = newMaxY.max(yValueForThisXValue);
					}

					// Only in cumulative mode do the stacked sums lower the minimum. For example,
					// sums of 3 and -2 give -2 when no set reports a lower minY.
					if (absoluteCumulative && calcMinY) {
						if (newMinY != null) {
							newMinY = newMinY.min(yValueForThisXValue);
						} else {
							newMinY = yValueForThisXValue;
						}

					}

				}
			}

			// Without any reported minimum the axis starts at 0.
			if (newMinY == null){
				newMinY = BigDecimal.ZERO;
			}
				
			if (calcMaxY) {
				maxY = newMaxY;
			}
			if (calcMinY) {
				minY = newMinY;
			}

			if (calcMaxX || calcMinX) {
				for (Iterator iterator = dataSets.iterator(); iterator.hasNext();) {
					SeriesData dataSet = (SeriesData) iterator.next();
					if (dataSet.points.size() == 0) {
						//we have an empty useless data set
						break;
					}
					if (calcMaxX) {
						newMaxX = newMaxX.max(dataSet.maxKey);
					}
					if (calcMinX && dataSet.minKey != null) {
						if (newMinX == null) {
							newMinX = new BigDecimal(dataSet.minKey.toString());
						} else {
							newMinX = newMinX.min(dataSet.minKey);
						}

					}
				}
			}
			if (newMinX == null) {
				newMinX = BigDecimal.ZERO;
			}
			if (calcMaxX) {
				maxX = newMaxX;
			}
			if (calcMinX) {
				minX = newMinX;
			}

			//remove average, if it exists
			if (addAverage) {
				SeriesData average = null;
				for (Object object : dataSets) {
					SeriesData dataSet = (SeriesData) object;

					if (dataSet.hasData) {
						average = dataSet;
						// The old average is removed first so repeated layouts don't add a second
						// one. Breaking right after the removal keeps the for-each loop from going
						// on over the changed list.
						dataSets.remove(average);
						break;
					}

				}

				//create average data set
				if (dataSets.size() >= 1) {
					//calculate average

					SeriesData myDataSet = new SeriesData(0, averageColor);
					myDataSet.hasData = true;
					myDataSet.count = 1; // dashed
					myDataSet.weight = averageWidth;
					// create running average values of the positive stacked sums
					BigDecimal sumAverage = BigDecimal.ZERO;
					// This is a running average of the positive stacked sums in x order, rounded
					// up to 3 decimals. An x whose sum is not positive gets no point. For example,
					// sums 4, 0 and 6 give 4.000 at the first x and 5.000 at the third.
					int counterAverage = 0;
					for (Object xValue : xValues) {
						BigDecimal yValuesForThisXPointInTime = BigDecimal.ZERO; //sum up all data sets for this point in time
						for (Object dataSetObj : dataSets) {
							if (((SeriesData) dataSetObj).typeOne && xValue != null && ((SeriesData) dataSetObj).points.containsKey((BigDecimal) xValue) && ((SeriesData) dataSetObj).valueAt((BigDecimal) xValue).signum() == 1) {

								yValuesForThisXPointInTime = yValuesForThisXPointInTime.add(((SeriesData) dataSetObj).valueAt((BigDecimal) xValue));
							}
						}

						if (yValuesForThisXPointInTime.signum() == 1) {
							sumAverage = sumAverage.add(yValuesForThisXPointInTime);
							counterAverage++;
							if (sumAverage.signum() == 1) {
								BigDecimal avg = sumAverage.divide(BigDecimal.valueOf(counterAverage), 3, RoundingMode.UP);
								myDataSet.put((BigDecimal) xValue, avg, false);
							}
						}

					}
					// The average is added after the bounds were derived, so it never widens the
					// axes.
					dataSets.add(myDataSet);
				}
			}

			// measure width and reserve space for a legend at the bottom
			legendRect = new RectF();
			legendRect.left = getPaddingLeft() + leftPadding;
			legendRect.right = getWidth() - getPaddingRight() - 0;
			legendRect.bottom = getHeight() - getPaddingBottom() - 0;
			// The legend height depends on the column count, which reads legendRect's width, so
			// left and right must be set before top is derived from them.
			legendRect.top = legendRect.bottom - getMeasuredLegendHeight();

			// the title gets reserved space above the plot
			plotRect = new RectF();
			plotRect.top = getPaddingTop();

			if (title != null) {
				// Two text heights are reserved above the plot for the title.
				plotRect.top += getMeasuredTextHeight() * 2f; // plotRect top
			}

			// the plot shrinks to make space below for legend, x labels and ticks
			plotRect.bottom = getHeight() - getPaddingBottom() // height
					- getMeasuredLegendHeight() // legend at bottom
					- xAxisPadding - 0 // padding below the x labels
					- getMeasuredTextHeight() // additional text height
					- tickLength; // tick length

			// algorithm for graphics rendering starts here vertical layout:
			axisY = new TickScale(plotRect.height(), minLabelSpacing, this.minY, this.maxY);
			if (offsetY != null) {
				axisY.stepValue = offsetY;
			}
			// -1 marks an unset start or end, so the scale picks its own. A requested bound of
			// exactly -1 is treated the same way.
			if (startY.compareTo(BigDecimal.valueOf(-1)) != 0) {
				axisY.startValue = startY;
			}

			if (endY.compareTo(BigDecimal.valueOf(-1)) != 0) {
				axisY.endValue = endY;
			}
			axisY.padding = valuePaddingFactorY;
			axisY.compute();

			plotRect.right = getWidth() - getPaddingRight();// width
			// The left edge depends on the widest y label, and that needs the ticks, so axisY is
			// calculated first from the plot height alone.
			plotRect.left = getPaddingLeft() + maxTextWidth(textPaint, axisFormatY, axisY.ticks(), yLabels) + textGap + tickLength;

			// baseY is the pixel where the value 0 sits, so a value v maps to baseY - scale * v.
			// For example, bottom 500, scale 10 and tick start 2 give baseY 520, below the plot.
			baseY = plotRect.bottom + (axisY.pixelsPerUnit * axisY.tickStart.floatValue());

			// Horizontal layout:
			float axisXHeight = plotRect.width();
			axisX = new TickScale(axisXHeight, 80f, minX, maxX);
			if (offsetX != null) {
				axisX.stepValue = offsetX;
			}
			if (startX.compareTo(BigDecimal.valueOf(-1)) != 0) {
				axisX.startValue = startX;
			}
			if (endX.compareTo(BigDecimal.valueOf(-1)) != 0) {
				axisX.endValue = endX;
			}
			axisX.padding = valuePaddingFactorX;
			axisX.inclusiveEnd = barChartPaddingX;

			axisX.compute();

			// For example, a tick spacing of 40 px and a ratio of .5 give 20 px bars, lowered to
			// maxBarWidth when that is above 0.
			barWidth = maxBarWidth > 0 ? Math.min(axisX.tickSpacing * barWidthRatio, maxBarWidth) : axisX.tickSpacing * barWidthRatio;

			// label step
			labelStep = 1;
			{
				float labelWidth = maxTextWidth(textPaint, axisFormatX, axisX.ticks(), xLabels);
				float maxLabelsWidth = axisX.span;

				ArrayList xList = axisX.ticks();
				// The length guard keeps the loop finite: once labelStep exceeds the tick count
				// the product is 0, which ends the loop only when the length is positive.
				if (xList.size() > 0 && labelWidth > 0 && maxLabelsWidth > 0) {
					// Integer division counts the labels drawn at this step. For example, 12 ticks
					// and labels 30 px wide plus a 2 px gap on a 200 px axis need 384 px at step 1
					// and 192 px at step 2, so every second label is drawn.
					while ((xList.size() / labelStep) * (labelWidth + textGap) > maxLabelsWidth) {
						++labelStep;
					}
				}
			}

			// create origin points
			originX = plotRect.left + (axisX.inclusiveEnd ? (axisX.tickSpacing / 2) : 0f);
			originY = plotRect.bottom - (axisY.inclusiveEnd ? (axisY.tickSpacing / 2) : 0f);

			layoutValid = true;
		} // end of layout

		// draw title
		if (title != null) {
			textPaint.setTextAlign(Paint.Align.LEFT);
			// The baseline lands at paddingTop - ascent, since textHeight already includes two
			// gaps.
			canvas.drawText(title, getPaddingLeft(), getPaddingTop() + getMeasuredTextHeight() - (textGap * 2), textPaint);
		}

		// draw y axis ticks and labels
		if (!dataSets.isEmpty()) {

			// Holds the y pixel of the current tick. It starts at originY and moves up one tick
			// spacing per tick, which relies on the ticks being ascending and evenly spaced.
			float baseX = originY;
			textPaint.setTextAlign(Paint.Align.RIGHT);

			for (Iterator it = axisY.ticks().iterator(); it.hasNext();) {
				BigDecimal yV = (BigDecimal) it.next();
				canvas.drawLine(plotRect.left, baseX, plotRect.left - tickLength, baseX, axisPaint);

				// No grid line at the origin, where the x axis line is drawn.
				if (showHorizontalGridLines && baseX != originY) {
					canvas.drawLine(plotRect.left, baseX, plotRect.right, baseX, gridPaint);
				}
				String textLabel;
				// The same BigDecimal.equals rule applies: 2.0 and 2 are different keys.
				if (yLabels != null && yLabels.containsKey(yV)) {
					textLabel = (String) yLabels.get(yV);
				} else {
					textLabel = axisFormatY.format(yV);
				}

				canvas.drawText(textLabel, plotRect.left - tickLength - textGap, baseX, textPaint);
				baseX -= axisY.tickSpacing;
			}
		}

		// draw y axis line
		canvas.drawLine(plotRect.left, plotRect.top, plotRect.left, plotRect.bottom, axisPaint);

		int labelCounter;
		// draws the small vertical lines that set off the measuring points
		float baseX = originX;

		float textBaseX = baseX;
		if (textOffsetFactorX != 0) {
			// move the actual text so that it can be appended under a
			// column
			textBaseX += textOffsetFactorX * axisX.tickSpacing;
		}
		textPaint.setTextAlign(Paint.Align.CENTER);
		pointYs.clear();
		this.stackedValues.clear();
		// Starting at labelStep labels the first tick, then every labelStep-th one.
		labelCounter = labelStep;

		for (Iterator it = axisX.ticks().iterator(); it.hasNext();) {
			BigDecimal xV = (BigDecimal) it.next();

			canvas.drawLine(baseX, plotRect.bottom, baseX, plotRect.bottom + tickLength, axisPaint);
			if (showVerticalGridLines) {

				if (baseX > plotRect.left) {
					canvas.drawLine(baseX, plotRect.top, baseX, plotRect.bottom, gridPaint);
				}
			}

			if (labelCounter == labelStep) {
				String textLabel;
				// Lookup uses BigDecimal.equals, which compares scale too, so a label keyed by 2.0
				// does not match the tick 2.
				if (xLabels != null && xLabels.containsKey(xV)) {
					textLabel = (String) xLabels.get(xV);
				} else {
					textLabel = axisFormatX.format(xV);
				}

				canvas.drawText(textLabel, textBaseX, plotRect.bottom + getMeasuredTextHeight() + tickLength, textPaint);

				labelCounter = 0;
			}
			labelCounter++;
			// Every tick's stack starts at baseY, so the first stacked value grows up from 0.
			pointYs.put(xV, baseY); // stacking starts at the base line
			baseX += axisX.tickSpacing;
			textBaseX += axisX.tickSpacing;
		}

		// draws all lines, points and bars
		canvas.save();
		// Clipping to the plot keeps lines and bars beyond the axis range off the labels and the
		// legend. restore() below undoes it.
		canvas.clipRect(plotRect);

		for (Iterator it = dataSets.iterator(); it.hasNext();) {
			SeriesData myDataSet = (SeriesData) it.next();

			if (myDataSet.type == 0) {
				applyStyle(linePaint, myDataSet);
			}
			pointPaint.setColor(myDataSet.index == null ? Color.TRANSPARENT : myDataSet.index);

			// linePath is shared by all sets and reset for each one, so each set forms a single
			// polyline from its first drawn point.
			final Path path = linePath;
			path.reset();
			final TreeMap xValues2 = myDataSet.points;
			for (Iterator iter = xValues2.keySet().iterator(); iter.hasNext();) {

				BigDecimal xVal = (BigDecimal) iter.next();

				if (!absoluteCumulative && (xVal == null || !xValues2.containsKey(xVal))) {
					continue;
				}

				// pointLength is the height from 0 and is used for stacking. pointY places a line
				// point relative to the axis minimum.
				float pointLength = axisY.pixelsPerUnit * myDataSet.valueAt(xVal).floatValue();
				float pointY = originY - (axisY.pixelsPerUnit * myDataSet.valueAt(xVal).subtract(this.axisY.tickStart).floatValue());
				float px = originX + (axisX.pixelsPerUnit * xVal.subtract(axisX.tickStart).floatValue());
				// for stacked values we start at the top of the previous
				// stacked value for this x
				float py = (pointYs.containsKey(xVal) ? (Float) pointYs.get(xVal) : baseY) - pointLength;
				// stackedValues holds the value of the last stacked set drawn at this x, not the
				// running sum.
				BigDecimal valueBeforeMeasuringPoint = stackedValues.containsKey(xVal) ? (BigDecimal) stackedValues.get(xVal) : BigDecimal.ZERO;

				// if y value including values before is too small then
				// don't show.
				if ((myDataSet.valueAt(xVal).add(valueBeforeMeasuringPoint)).compareTo(this.axisY.tickStart) >= 0) {

					if (myDataSet.type == 1) {
						final float bottom = py + pointLength;
						applyStyle(barPaint, myDataSet);
						final float left = px - barWidth / 2;
						final float bottom1 = plotRect.bottom;
						// The bottom below works out to the smaller of bottom and the plot bottom.
						// For example, 530 against 500 gives 500.
						canvas.drawRect(
								left,
								py, // top
								left + barWidth, // right
								bottom > bottom1 ? bottom - (bottom - bottom1) : bottom, // bottom, cut at the plot
								barPaint);
					} else if (myDataSet.type == 0) {

						if (path.isEmpty()) {
							path.moveTo(px, pointY);
						} else {
							path.lineTo(px, pointY);
						}
						if (xValues2.size() == 1 && !myDataSet.sorted) {
							// only one point: no line and no dots? better
							// draw small dot or the line is not visible
							drawCircle(canvas, linePaint, px, pointY, lineWidth / 2);
						}
						if (myDataSet.sorted) {
							// draw dot
							drawCircle(canvas, pointPaint, px, pointY, pointRadius);
						}

					}
				}

				// save current stacked point so that after that we
				// can continue painting
				if (myDataSet.typeOne) {
					// Stack positions are recorded even when the point was not drawn, so the next
					// stacked set still starts above it.
					pointYs.put(xVal, py);
					stackedValues.put(xVal, myDataSet.valueAt(xVal));
				}
			}
			if (!linePath.isEmpty()) {
				canvas.drawPath(linePath, linePaint);
			}
		}
		canvas.restore();

		// draw x axis line
		canvas.drawLine(plotRect.left, plotRect.bottom, plotRect.right, plotRect.bottom, axisPaint);

		// draw the empty text when there is no data
		if (dataSets.isEmpty() && dirty) {
			float cx = plotRect.centerX();
			float cy = plotRect.centerY();

			canvas.drawText(this.emptyText, cx, cy, textPaint);
		}

		// Draw legend - but clip it first
		canvas.save();
		canvas.clipRect(legendRect);

		textPaint.setTextAlign(Paint.Align.LEFT);
		
		float swatchWidth = legendSwatchWidth;
		float x = legendRect.left;
		float itemWidth = getLegendItemWidthPx();
		float itemHeight = getLegendItemHeightPx();

		int dataSetCounter = 0;
		float y = legendRect.top;

		int columnCount = getLegendColumnCount();
		// draw dataset legend text and color line
		for (Iterator it = dataSets.iterator(); it.hasNext();) {
			SeriesData myDataSet = (SeriesData) it.next();
			if (myDataSet.label == null) {
				//means we reached a null - no more series at least in GarlaVik
				break;
			}
			
			// handles more than one legend row
			dataSetCounter++;
			// bar
			if (myDataSet.type == 1) {
				applyStyle(barPaint, myDataSet);

				// The bar swatch is a square with side -ascent, centred in the swatch area. ascent
				// is negative, so adding half of it moves left. An ascent of -10 gives a 10 px
				// square.
				canvas.drawRect(x + (legendPadding) + (swatchWidth * .5f) + (textPaint.ascent() * .5f), y + (legendPadding), x + (legendPadding) + (swatchWidth * .5f) - (textPaint.ascent() * .5f), y + legendPadding - textPaint.ascent(), barPaint);

			} else {
				applyStyle(linePaint, myDataSet);

				canvas.drawLine(x + (legendPadding), y + (legendPadding) - (textPaint.ascent() * .5f), x + (legendPadding) + swatchWidth, y + (legendPadding) - (textPaint.ascent() * .5f), linePaint);
				if (myDataSet.sorted) {
					pointPaint.setColor(myDataSet.index == null ? Color.TRANSPARENT : myDataSet.index);
					drawCircle(canvas, pointPaint, x + (legendPadding) + (swatchWidth * .5f), y + (legendPadding) - (textPaint.ascent() * .5f), pointRadius);
				}
			}

			String legendName = myDataSet.label;
			// add legend column padding
			canvas.drawText(legendName, x + (legendPadding) + swatchWidth + textGap, y + (legendPadding) - textPaint.ascent(), textPaint);

			// new Line
			if (dataSetCounter % columnCount == 0) {
				x = legendRect.left;
				y += itemHeight;
			} else {
				x += itemWidth;
			}
		}

		canvas.restore();
	}

	public final void applyStyle(Paint paint, SeriesData myDataSet) {
		// Clearing first keeps a dash or corner effect from a previous set off the shared paint.
		paint.setPathEffect(null);

		final DashPathEffect de = dashEffect;
		// type 0 draws lines, type 1 draws bars
		switch (myDataSet.type) {
		case 0:
			paint.setPathEffect(null);
			paint.setColor(myDataSet.index == null ? Color.TRANSPARENT : myDataSet.index);
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(myDataSet.weight != null ? myDataSet.weight : lineWidth);
			if (myDataSet.visible) {
				paint.setPathEffect(cornerEffect);
			}
			// pattern 1 is dashed
			if (myDataSet.count == 1) {
				// The dash replaces the corner effect, so a dashed line never has rounded corners.
				paint.setPathEffect(de);
			}
			break;
		case 1:
			// Bars only set the color, and barPaint keeps its other settings from the constructor.
			paint.setColor(myDataSet.index == null ? Color.TRANSPARENT : myDataSet.index);
			break;
		}
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int chartWidth = MeasureSpec.getSize(widthMeasureSpec);
		// Measure Width
		if (wSpecMode != MeasureSpec.EXACTLY) {
			// Without an exact width the chart takes its suggested minimum width, at least 200 px.
			int desired = Math.max(getSuggestedMinimumWidth(), 200);
			if (wSpecMode == MeasureSpec.AT_MOST)
				chartWidth = Math.min(desired, chartWidth);
			else
				// MeasureSpec.UNSPECIFIED
				chartWidth = desired;
		}

		// Measure Height
		int defaultHeight = 300;

		// Height defaults to 300 px, adjusted to the parent's spec.
		int chartHeight = resolveSize(defaultHeight, (int) heightMeasureSpec);

		setMeasuredDimension(chartWidth, chartHeight);

	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public static float maxTextWidth(Paint p, Format axisFormatter, ArrayList xList, Map strings) {
		float maxWidth = 0;
		for (Object object : xList) {
			String str = null;

			if (strings != null && strings.containsKey(object)) {
				str = (String) strings.get(object);
			}
			// Falls back to the formatter when a value has no label or maps to null. An empty list
			// gives 0.
			if (str == null) {
				str = axisFormatter.format(object);
			}
			float width = p.measureText(str);
			maxWidth = Math.max(maxWidth, width);
		}

		return maxWidth;
	}
}
