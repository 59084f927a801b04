package app.options;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One row of a value list sheet (SimpleListSheet): the value it stands for, its label and an
 * optional icon.
 */
public final class ColumnOption implements Serializable {
    public int value;
    public String label;
    public int iconRes;

    /** One option per label, valued by its id at the same index. */
    public static ArrayList<ColumnOption> fromArrays(String[] labels, int[] ids) {
        ArrayList<ColumnOption> options = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            ColumnOption option = new ColumnOption();
            option.value = ids[i];
            option.label = labels[i];
            options.add(option);
        }
        return options;
    }

    /** One option per label, valued by its index. */
    public static ArrayList<ColumnOption> fromArray(String[] labels) {
        int[] ids = new int[labels.length];
        for (int i = 0; i < ids.length; i++) ids[i] = i;
        return fromArrays(labels, ids);
    }
}
