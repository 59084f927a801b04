package app.scale;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;

/**
* Computes and holds chart-grid scale values and provides the tick values.
*/
public final class TickScale {

    public final float totalLength;
    public final float divisionLength;
    public final BigDecimal minValue;
    public final BigDecimal maxValue;

    public BigDecimal startValue, endValue;
    public float padding;
    public BigDecimal stepValue;
    public boolean inclusiveEnd;

    public BigDecimal tickStart, tickEnd, tickStep;

    /** Amount of pixel per 1 unit of tick-step */
    public float pixelsPerUnit;
    public float tickSpacing;
    public float span;

    /**
    * Constructs the TickScale.
    * @param length The logical length of the axis.
    * @param estimatedDivisionUnitLength
    *            An approximation of the desired distance in pixels/units between ticks.
    * @param minValue The value used as start if no start value is set.
    * @param maxValue The value used as end if no end value is set.
    */
    public TickScale(final float length, final float estimatedDivisionUnitLength, final BigDecimal minValue, final BigDecimal maxValue) {
        this.totalLength = length;

        divisionLength = estimatedDivisionUnitLength;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public boolean computed = false;

    /**
    * Computes the scale for the given length and the set data range.
    */
    public final void compute() {
        // The axis has no insets, so the whole length is usable.
        span = totalLength - 0f - 0f;

        // adjust value-range
        BigDecimal startValue = this.startValue, endValue = this.endValue;
        if (startValue == null) {
            startValue = minValue;
        }
        if (endValue == null) {
            endValue = maxValue;
        }
        // Widens both ends by the padding fraction of the range, e.g. 10..110 with padding 0.1
        // becomes 0..120; a negative start is clamped to zero.
        if (padding != 0) {
            final BigDecimal paddingValue = endValue.subtract(startValue).multiply(new BigDecimal(Float.toString(padding)));

            endValue = endValue.add(paddingValue);
            startValue = startValue.subtract(paddingValue);

            if (startValue.signum() < 0) {
                startValue = BigDecimal.ZERO;
            }
        }

        // compute number of ticks from the axis length and the estimated division length
        int unscaledTickNumber = (int) ((span / divisionLength) + .5f);
        // Always at least one tick, e.g. span 300 and division 70 gives (int) 4.79 = 4.
        if (unscaledTickNumber == 0) {
            unscaledTickNumber = 1;
        }

        BigDecimal stepValue;
        if (this.stepValue != null) {
            stepValue = this.stepValue;
        } else {
            // we don't have a fixed step-size

            // calculate normalized tick-step
            stepValue = endValue.subtract(startValue).divide(BigDecimal.valueOf(Math.max(unscaledTickNumber, 1)), MathContext.DECIMAL64);
            // The quotient is taken to 16 significant digits, e.g. 7 over 4 ticks gives 1.75.
            // An empty range gives 0, which falls back to a step of 1.
            if (stepValue.signum() == 0) {
                stepValue = BigDecimal.ONE;
            } else {
                // get the exponent value to shift the decimal point "x" for use in the integer range
                int x = 0;
                // x shifts the step so its integer part has two digits, e.g. 250 gives x = -1 and
                // 25, and 3.5 gives x = 1 and 35.
                if (stepValue.compareTo(BigDecimal.ONE) > 0) {
                    x = 2 - String.valueOf(stepValue.intValue()).length();
                } else {
                    // Counts zeros after the point, ignoring the last digit, e.g. 0.0037 gives 2
                    // zeros, x = 4 and 37; exactly 1 gives x = 2 and 100.
                    int numberOfZeros = 0;
                    final String plain = stepValue.stripTrailingZeros().toPlainString();
                    if (plain.contains(".")) {
                        for (final char c: plain.substring(plain.indexOf(".") + 1, plain.length() - 1).toCharArray()) {
                            if (c == '0') {
                                numberOfZeros++;
                            } else {
                                break;
                            }
                        }
                    }
                    x = numberOfZeros + 2;
                }
                int normalized;
                if (x > 0) {
                    normalized = stepValue.movePointRight(x).intValue();
                } else {
                    normalized = stepValue.movePointLeft(Math.abs(x)).intValue();
                }
                if (x == 0) {
                    normalized = stepValue.intValue();
                }

                // pick a step of 10, 20, 50 or 100 for the normalized value
                final int y;
                // 15–34 maps to 20, 35–74 to 50, 75–100 to 100; anything else, including 0–14,
                // maps to 10.
                if (normalized < 0 || normalized > 14) {
                    if (normalized > 14 && normalized <= 34) {
                        y = 20;
                    } else if (normalized > 34 && normalized <= 74) {
                        y = 50;
                    } else if (normalized > 74 && normalized <= 100) {
                        y = 100;
                    } else {
                        y = 10;
                    }
                } else {
                    y = 10;
                }

                // shift back by the exponent
                if (x < 0) {
                    stepValue = BigDecimal.valueOf(y).movePointRight(Math.abs(x));
                } else {
                    stepValue = BigDecimal.valueOf(y).movePointLeft(x);
                }
            }
        }
        tickStep = stepValue;

        // calculate new range: align the start to the last step multiple below it
        if (this.startValue == null) {
            BigDecimal alignedStart = BigDecimal.ZERO;
            for (int i = 0; ; i++) {
                if (tickStep.multiply(BigDecimal.valueOf(i)).compareTo(startValue) < 0) {
                    alignedStart = tickStep.multiply(BigDecimal.valueOf(i));
                } else {
                    break;
                }
            }
            while (alignedStart.compareTo(startValue) > 0) {
                alignedStart = alignedStart.subtract(tickStep);
            }
            startValue = alignedStart;
        }

        final BigDecimal range = endValue.subtract(startValue);

        // calculate new tick-number
        int tickNumber = 0;
        // Smallest count whose span passes the range, e.g. range 100 and step 20 gives 6 when the
        // end is inclusive and 5 otherwise.
        if (inclusiveEnd) {
            for (; (tickStep.multiply(BigDecimal.valueOf(tickNumber))).compareTo(range) <= 0; tickNumber++) {
                // last check is <=
            }
        } else {
            for (; (tickStep.multiply(BigDecimal.valueOf(tickNumber))).compareTo(range) < 0; tickNumber++) {
                // last check is <
            }
        }
        if (tickNumber == 0) {
            tickNumber = 1;// avoid division by 0
        }

        BigDecimal tickEnd;
        // An explicit end is kept as is; otherwise the end is the last counted step.
        if (this.endValue == null) {
            tickEnd = tickStep.multiply(BigDecimal.valueOf(tickNumber)).add(startValue);
        } else {
            tickEnd = endValue;
        }

        // calculate and apply new positions
        tickSpacing = span / tickNumber;

        pixelsPerUnit = tickSpacing / tickStep.floatValue();

        this.tickStart = startValue;
        this.tickEnd = tickEnd;

        computed = true;
    }

    /**
    * Returns a list of tick-values in the valid range for the computations of the previous step.
    */
    public final ArrayList ticks() {
        // Returns null until compute() has run, and also when the start is past the end.
        if (!computed) {
            return null;
        }

        if (tickStart.compareTo(tickEnd) > 0) { return null; }

        final ArrayList result = new ArrayList<>();
        // The end is included when it falls exactly on a step.
        for (BigDecimal value = tickStart; value.compareTo(tickEnd) <= 0; value = value.add(tickStep)) {
            result.add(value);
        }
        return result;
    }
}
