/*
 * Draws a ring-shaped pie chart with a leader line and text label for each slice, painting into an
 * offscreen bitmap that onDraw then copies to the view canvas. Callers add slices with addSlice
 * and then call recalculate, which sums their values into total and asks for a new layout and
 * draw. onMeasure walks the slices at the same angles onDraw uses to find how far the labels reach
 * above and below the pie, and stores that overhang in topOffset and bottomOffset. layoutPie and
 * resolveHeight read those offsets to push the pie down and make the view taller.
 */
package de.garlavik.android.ui.widget;

import app.scale.PieSlice;
import app.dashboard.ResourceIdLists;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * A pie chart component.
 */
public class PieChart extends View {

	/**
	 * Offscreen surface that slices, lines and labels are drawn into; it starts at 1x1 and
	 * onMeasure replaces it with one of the measured size.
	 */
	public Bitmap bitmap;
	public final Canvas bitmapCanvas;
	public final Paint bitmapPaint = new Paint();

	/**
	 * Holds PieSlice objects in insertion order, which is also their drawing order clockwise from
	 * the top; addSlice keeps out values that are zero or negative.
	 */
	public final ArrayList slices;

	/**
	 * Denominator for every slice angle; outside edit mode it is only changed by recalculate,
	 * which adds onto the value it already holds.
	 */
	public BigDecimal total;

	public final RectF pieBounds;
	public final RectF innerBounds;
	/**
	 * CLEAR mode wipes pixels in the bitmap, so the inner circle becomes a transparent hole rather
	 * than a painted disc.
	 */
	public final Paint clearPaint;

	public final Paint linePaint;

	public final Paint textPaint;

	/**
	 * Vertical step between stacked labels: the margin above and below plus the text height above
	 * the baseline (ascent is negative, so subtracting adds it). With a margin of 3 and an ascent
	 * of -11 the step is 17.
	 */
	public final int labelSpacing;

	public final int labelOffset;

	public final int labelMargin;

	public final String centerText;

	/**
	 * Extra pixels reserved above the pie for labels; onMeasure only ever raises it, and
	 * recalculate resets it to zero.
	 */
	public int topOffset = 0;

	public int bottomOffset = 0;

	/**
	 * Create a new pie chart.
	 * @param context the application context
	 * @param attrs the XML attributes
	 */
	public PieChart(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		final float density = getResources().getDisplayMetrics().density;

		final TypedArray a = context.obtainStyledAttributes(attrs, ResourceIdLists.tertiaryAttrIds);

		a.getColor(2, 0x00FFFFFF);

		final int lineColor = a.getColor(0, 0xFF2F2F2F);
		final int textColor = a.getColor(3, 0xFF2F2F2F);
		// Defaults are given in dp and scaled by density, so 11dp becomes 22px at a density of 2.
		final int textSize = a.getDimensionPixelSize(5, (int)(11.0f * density));
		labelMargin = a.getDimensionPixelSize(4, (int)(3.0f * density));

		centerText = a.getString(1);

		a.recycle();

		bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		bitmapCanvas = new Canvas();

		slices = new ArrayList();

		pieBounds = new RectF();
		innerBounds = new RectF();

		clearPaint = new Paint();
		clearPaint.setColor(getResources().getColor(android.R.color.transparent));
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		clearPaint.setAntiAlias(true);

		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setColor(lineColor);
		linePaint.setStrokeWidth(0);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(textSize);
		textPaint.setColor(textColor);
		labelSpacing = labelMargin * 2 - (int)textPaint.ascent();
		labelOffset = labelSpacing;

		// Sample data for the layout preview; total is set by hand to the sum of the values, so
		// each slice's angle comes out close to its value in degrees.
		if (isInEditMode()) {
			addSlice(new PieSlice(0xFF50C0E9, "Reifen", BigDecimal.valueOf(140)));
			addSlice(new PieSlice(0xFFFFC641, "Sonstiges", BigDecimal.valueOf(125)));
			addSlice(new PieSlice(0xFFFF5F5F, "Sprit", BigDecimal.valueOf(45)));
			addSlice(new PieSlice(0xFFA8D324, "Autoteile", BigDecimal.valueOf(40)));
			addSlice(new PieSlice(0xFFCB97E5, "Inspektion u. Reparatur", BigDecimal.valueOf(10)));

			total = BigDecimal.valueOf(360);
		}
	}

	/**
	 * @param angle the angle to check
	 * @return 0, if the angle lies outside of [0, 360];
	 *  otherwise 1 (270 to 360), 2 (0 to 90), 3 (90 to 180) or 4 (180 to 270)
	 */
	public static int quadrant(final float angle) {
		// Angles follow the Canvas convention: 0 is three o'clock, angles grow clockwise, and 270
		// is twelve o'clock. Quadrants 1 and 2 therefore form the right half, and 360 is counted
		// in quadrant 1.
		if (angle >= 270 && angle <= 360) {
			return 1;
		} else if (angle >= 0 && angle < 90) {
			return 2;
		} else if (angle >= 90 && angle < 180) {
			return 3;
		} else if (angle >= 180 && angle < 270) {
			return 4;
		}
		return 0;
	}

	/**
	 * @return the measured height in pixels of the description labels
	 */
	private int getMeasuredTextHeight() {
		return labelSpacing;
	}

	/**
	 * @param slice a new slice to add to the pie chart
	 */
	public final void addSlice(final PieSlice slice) {
		// signum is 0 for zero and -1 for negatives, so only strictly positive values are stored.
		if (slice.value.signum() <= 0) {
			// per definition, do not add any negative or zero pie slices
			return;
		}

		slices.add(slice);
	}

	/**
	 * @param slice evaluate the angle in degrees for this slice
	 * @return 0 if the total value is zero, otherwise an angle
	 *  greater or equal to zero
	 */
	public final float sliceAngle(final PieSlice slice) {
		if (total.signum() == 0) {
			return 0;
		}

		final float angle;

		slices.lastIndexOf(slice);
		// A single slice always gets the full circle, whatever its share computes to.
		if (slices.size() == 1) {
			angle = (float)360;
		} else {
			// The share is rounded up to three decimals before scaling, so 1 of 3 gives 0.334 ×
			// 360 = 120.24 degrees, and the angles can add up to slightly more than 360; the
			// drawing loops cap this.
			angle = slice
					.value
					.divide(total, 3, BigDecimal.ROUND_UP)
					.multiply(BigDecimal.valueOf(360))
					.floatValue();
		}

		return Math.max(angle, 0);
	}

	/**
	 * Resets the label offsets, adds the slice values to the total and
	 * requests a new layout and drawing pass.
	 */
	public final void recalculate() {
		topOffset = 0;
		bottomOffset = 0;
		for (PieSlice slice : (Iterable<PieSlice>)slices) {
			total = total.add(slice.value);
		}
		// Marks that data has been supplied, which gates the center text shown for an empty chart.
		dataChanged = true;

		requestLayout();
		super.invalidate();
	}

	public boolean dataChanged;

	/**
	 * @param width the measured chart width
	 * @param height the measured chart height
	 * @return the measured pie diameter in pixel units
	 */
	public final int layoutPie(final int width, final int height) {
		// the pie takes half of the width available inside the padding
		final int pieDiameter = (width - getPaddingLeft() - getPaddingRight()) / 2;

		// Centres the pie vertically in the height left after padding and label offsets, rounding
		// up. With a height of 300, a diameter of 200 and no offsets, the result is (300 - 200 +
		// 1) / 2 = 50.
		final int yOffset;
		{
			final int extraTopLabelWidth = topOffset;
			final int extraBottomLabelWidth = bottomOffset;
			final int initialYOffset = (height - (getPaddingTop() + extraTopLabelWidth) - pieDiameter - extraBottomLabelWidth - getPaddingBottom() + 1) / 2;

			yOffset = initialYOffset < 0 ? 0 : initialYOffset;
		}
		final int xOffset;
		{
			final int initialXOffset = (width - getPaddingLeft() - pieDiameter - getPaddingRight()) / 2;

			xOffset = initialXOffset < 0 ? 0 : initialXOffset;
		}
		final int finalYOffset = getPaddingTop() + topOffset + yOffset;
		final int finalXOffset = getPaddingLeft() + xOffset;
		pieBounds.set(
				finalXOffset,
				finalYOffset,
				finalXOffset + pieDiameter,
				finalYOffset + pieDiameter
				);
		// Each side is inset by a quarter of the diameter, so the hole is half as wide as the pie:
		// a diameter of 200 gives an inset of 50 and a 100px hole.
		final int actualInnerDiameter = (int)((pieDiameter / 2) * 0.5f);
		innerBounds.set(
				finalXOffset + actualInnerDiameter,
				finalYOffset + actualInnerDiameter,
				finalXOffset + pieDiameter - actualInnerDiameter,
				finalYOffset + pieDiameter - actualInnerDiameter
				);

		return pieDiameter;
	}

	/**
	 * @param sourceMeasureSpec a {@link android.view.View.MeasureSpec}
	 * @param availableSpace the desired height in pixel units, used
	 *  unless the measure spec is exact
	 * @return the height deduced from the given measure spec, the
	 *  suggested minimum height and the top/bottom offsets
	 */
	public final int resolveHeight(final int sourceMeasureSpec, final int availableSpace) {
		final int heightMode = View.MeasureSpec.getMode(sourceMeasureSpec);
		final int heightSize = View.MeasureSpec.getSize(sourceMeasureSpec);

		final int height;
		// An exact spec wins outright; otherwise the label offsets are added on top of the desired
		// space, capped by the size under AT_MOST and used as-is when unspecified.
		if (heightMode == View.MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			final int suggestedHeight = Math.max(
					getSuggestedMinimumHeight(),
					availableSpace
					);
			final int desiredHeight = topOffset + bottomOffset + suggestedHeight;
			switch (heightMode) {
			case View.MeasureSpec.AT_MOST:
				height = Math.min(desiredHeight, heightSize);
				break;
			default:
				height = desiredHeight;
				break;
			}
		}

		return height;
	}

	@Override
	public final void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		// skip drawing while the view has no size yet
		if (getWidth() <= 0 || getHeight() <= 0) {
			return;
		}

		// The bitmap is reused across frames, so the previous pass is erased first.
		bitmap.eraseColor(Color.TRANSPARENT);

		final int pieRadius = layoutPie(getMeasuredWidth(), getMeasuredHeight()) / 2;

		// With nothing to show, only the optional center text is drawn, directly on the view
		// canvas.
		if (slices.size() == 0 || total.signum() == 0) {
			if (centerText != null && dataChanged) {
				textPaint.setTextAlign(Paint.Align.CENTER);
				canvas.drawText(centerText, pieBounds.centerX(), pieBounds.centerY(), textPaint);
			}

			return;
		}

		// Starts at twelve o'clock. Labels on the right stack downward from above the pie, and
		// labels on the left stack upward from below it.
		float startAngle = 270;
		final int minAllowedY = (int)(pieBounds.top - labelOffset);
		int nextAllowedGoodY = (int)(pieBounds.bottom + labelOffset);
		int nextAllowedBadY = minAllowedY;
		float currentTotalAngle = 0;
		for (PieSlice slice : (Iterable<PieSlice>)slices) {
			if (currentTotalAngle > 360) {
				break;
			}

			float sweepAngle = sliceAngle(slice);
			currentTotalAngle += sweepAngle;
			// Once the angles run past a full circle, this slice is cut to end at twelve o'clock,
			// so a start angle of 250 gives a sweep of 20; the check at the top of the loop then
			// stops any further slices.
			if (currentTotalAngle > 360) {
				// past a full circle, the slice ends at the start angle of 270 degrees
				sweepAngle = 270 - startAngle;
			}

			float midAngle = sweepAngle / 2 + startAngle;
			if (midAngle > 360) {
				midAngle -= 360;
			}

			final int midQuadrant = quadrant(midAngle);

			final boolean badQuadrant = (midQuadrant == 1 || midQuadrant == 2);

			// The line starts on the rim at the slice's middle angle and runs labelOffset further
			// out.
			final int startX = (int)((
					pieBounds.centerX() + pieRadius * Math.cos(midAngle * Math.PI / 180)
					));
			final int startY = (int)((
					pieBounds.centerY() + pieRadius * Math.sin(midAngle * Math.PI / 180)
					));
			final int endX = (int)((
					pieBounds.centerX() + (labelOffset + pieRadius) * Math.cos(midAngle * Math.PI / 180)
					));
			final int rawY = (int)((
					pieBounds.centerY() + (labelOffset + pieRadius) * Math.sin(midAngle * Math.PI / 180)
					));
			final int endY;
			final int allowedY;
			// Right-side labels are pushed down below the previous one and left-side labels are
			// pulled up above it, so labels on the same side never overlap.
			if (badQuadrant) {
				endY = Math.max(rawY, nextAllowedBadY);
				allowedY = endY + getMeasuredTextHeight();
			} else {
				endY = Math.min(rawY, nextAllowedGoodY);
				allowedY = endY - getMeasuredTextHeight();
			}

			// The horizontal leg runs to the padded edge on the label's side, and the text is
			// aligned against that edge.
			final int alignX;
			if (badQuadrant) {
				alignX = getWidth() - getPaddingRight();
			} else {
				alignX = getPaddingLeft();
			}

			bitmapCanvas.drawLine(startX, startY, endX, endY, linePaint);
			bitmapCanvas.drawLine(endX, endY, alignX, endY, linePaint);

			String label = slice.label;
			textPaint.setTextAlign(badQuadrant ? Paint.Align.RIGHT : Paint.Align.LEFT);
			// breakText counts how many characters fit in the leg's length; on overflow the last
			// fitting three are replaced by an ellipsis, so 10 fitting characters keep 7 plus
			// "...".
			int allowedLength = textPaint.breakText(
					label,
					true,
					Math.abs(endX - alignX),
					null
					);
			if (allowedLength < label.length()) {
				label = label.substring(0, Math.max(allowedLength - 3, 0)) + "...";
			}
			// The text sits labelMargin above the leader line.
			bitmapCanvas.drawText(label, alignX, endY - labelMargin, textPaint);
			if (badQuadrant) {
				nextAllowedBadY = allowedY;
			} else {
				nextAllowedGoodY = allowedY;
			}

			final Paint sliceForegroundPaint = new Paint();
			sliceForegroundPaint.setAntiAlias(true);
			sliceForegroundPaint.setColor(slice.color);

			bitmapCanvas.drawArc(pieBounds, startAngle, sweepAngle, true, sliceForegroundPaint);

			startAngle += sweepAngle;
			if (startAngle > 360) {
				startAngle -= 360;
			}
		}

		// The hole is cut after every arc is drawn, so it removes the centre of all slices at
		// once.
		bitmapCanvas.drawArc(innerBounds, 0, 360, true, clearPaint);

		canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
	}

	@Override
	public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// With no width constraint, the width falls back to 200px; the height asked for is half
		// the width, which equals the pie diameter when there is no padding.
		final int width = resolveSize(200, widthMeasureSpec);
		final int height = resolveHeight(heightMeasureSpec, width / 2);

		// Places the labels as onDraw will, without drawing them, to find the highest and lowest
		// points they reach.
		if (slices.size() != 0) {
			final int pieRadius = layoutPie(width, height) / 2;

			int minAllowedY = (int)(pieBounds.top - labelOffset);
			int maxAllowedY = (int)(pieBounds.bottom + labelOffset);
			final int paddingTop = getPaddingTop();
			final int paddingBottom = height - getPaddingBottom();
			int minY = (int)pieBounds.top;
			int maxY = (int)pieBounds.bottom;

			float startAngle = 270;
			float currentTotalAngle = 0;
			for (PieSlice slice : (Iterable<PieSlice>)slices) {
				if (currentTotalAngle > 360) {
					break;
				}

				float sweepAngle = sliceAngle(slice);
				currentTotalAngle += sweepAngle;
				if (currentTotalAngle > 360) {
					// past a full circle, the slice ends at the start angle of 270 degrees
					sweepAngle = 270 - startAngle;
				}

				float midAngle = sweepAngle / 2 + startAngle;
				if (midAngle > 360) {
					midAngle -= 360;
				}

				final boolean badQuadrant;
				{
					final int midQuadrant = quadrant(midAngle);
					badQuadrant = (midQuadrant == 1 || midQuadrant == 2);
				}

				final int rawY = (int)((
						pieBounds.centerY() + (labelOffset + pieRadius) * Math.sin(midAngle * Math.PI / 180)
						));
				if (badQuadrant) {
					final int desiredBottomY = Math.max(rawY, minAllowedY);
					minY = Math.min(minY, desiredBottomY - getMeasuredTextHeight());
					maxY = Math.max(maxY, desiredBottomY);
					minAllowedY = desiredBottomY + getMeasuredTextHeight();
				} else {
					final int desiredTopY = Math.min(rawY, maxAllowedY);
					maxY = Math.max(maxY, desiredTopY);
					maxAllowedY = desiredTopY - getMeasuredTextHeight();
					minY = Math.min(minY, maxAllowedY);
				}

				startAngle += sweepAngle;
				if (startAngle > 360) {
					startAngle -= 360;
				}
			}

			// Any overhang past the padding becomes an offset. Offsets only grow, so later measure
			// passes never shrink the space reserved for labels.
			final int topOffset = minY < paddingTop ? paddingTop - minY : 0;
			final int bottomOffset = maxY > paddingBottom ? maxY - paddingBottom : 0;
			this.topOffset = Math.max(this.topOffset, topOffset);
			this.bottomOffset = Math.max(this.bottomOffset, bottomOffset);
		}

		// The height is resolved again so that it includes the offsets just computed.
		final int height2 = resolveHeight(heightMeasureSpec, width / 2);
		setMeasuredDimension(width, height2);

		// The bitmap matches the measured size, at least one pixel each way, and onDraw draws it at
		// the origin.
		bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height2, 1), Bitmap.Config.ARGB_8888);
		bitmapCanvas.setBitmap(bitmap);
	}

	@Override
	public final void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}
}
