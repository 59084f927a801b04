package app.scale;

import java.math.BigDecimal;

/** One slice of a pie chart: its colour, label and value. */
public final class PieSlice {

    public final int color;
    public final String label;
    public final BigDecimal value;

    public PieSlice(int color, String label, BigDecimal value) {
        this.color = color;
        this.label = label;
        this.value = value;
    }
}
