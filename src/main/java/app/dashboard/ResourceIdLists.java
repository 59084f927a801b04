/*
 * Groups attribute resource ids into three fixed int arrays, built once at class load and shared
 * through public static fields. Positions within each array follow their literal order.
 */
package app.dashboard;

import de.garlavik.android.R;

public abstract class ResourceIdLists {

  /**
   * Holds 26 chart attribute ids, from chartAverageColor at index 0 to chartTitle at index 25.
   */
  public static final int[] primaryAttrIds = {
      R.attr.chartAverageColor, R.attr.chartAverageWidth, R.attr.chartMaxBarWidth, R.attr.chartBarWidthRatio, R.attr.chartUnused4, R.attr.chartCumulative, R.attr.chartLineCorner,
      R.attr.chartDashLength, R.attr.chartEndX, R.attr.chartEndY, R.attr.chartGridColor, R.attr.chartAddAverage, R.attr.chartEmptyText, R.attr.chartAxisColor,
      R.attr.chartUnused14, R.attr.chartLineWidth, R.attr.chartPointRadius, R.attr.chartHorizontalGrid, R.attr.chartVerticalGrid, R.attr.chartStartX, R.attr.chartStartY,
      R.attr.chartTextColor, R.attr.chartLabelGap, R.attr.chartTextSize, R.attr.chartUnused24, R.attr.chartTitle
  };

  public static final int[] secondaryAttrIds = {
      R.attr.pickerBackgrounds, R.attr.pickerDefaultBackground, R.attr.pickerBackgroundTint, R.attr.pickerDrawables, R.attr.pickerDefaultButton, R.attr.pickerButtonTint, R.attr.prefixText,
      R.attr.prefixTextAppearance, R.attr.pickerColumnCount, R.attr.prefixTextColor, R.attr.pickerEntries, R.attr.itemLayout, R.attr.itemHint, R.attr.itemTitle
  };

  /**
   * Four of these six ids also appear in primaryAttrIds, so one attribute can sit at different
   * indexes in different arrays. For example, chartTextSize is at index 23 there and at index 5
   * here.
   */
  public static final int[] tertiaryAttrIds = {
      R.attr.pieLineColor, R.attr.chartEmptyText, R.attr.pieUnused2, R.attr.chartTextColor, R.attr.chartLabelGap, R.attr.chartTextSize
  };
}
