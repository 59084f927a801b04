/*
 * Keeps a two-way mapping between three c constants and the integers 0, 1 and 2. A static block
 * fills it once: a HashMap goes from constant to integer and a SparseArray goes back. toValue and
 * fromValue each look up one direction and throw rather than return null when there is no entry.
 */
package app.priority;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Set;

import app.text.StringJoiner;
import t.c;

/**
* Maps priorities to integer values and back.
*/
public abstract class PriorityMapping {

    public final static SparseArray/*<c>*/ priorityByValue = new SparseArray();

    public final static HashMap/*<c, Integer>*/ valuesByPriority = new HashMap();

    static {
        valuesByPriority.put(c.DEFAULT, 0);
        valuesByPriority.put(c.VERY_LOW, 1);
        valuesByPriority.put(c.HIGHEST, 2);
        // The reverse table is built from the forward one, so a new pair only needs a put above.
        for (final c p: (Set<c>) valuesByPriority.keySet()) {
            priorityByValue.append((Integer) valuesByPriority.get(p), p);
        }
    }

    public static int toValue(final c priority) {
        Integer value = (Integer) valuesByPriority.get(priority);
        if (value == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }
        return value;
    }

    public static c fromValue(final int priorityValue) {
        // SparseArray.get gives null for a key with no entry, such as 3 or -1, and that null
        // becomes the exception below.
        final c result = (c) priorityByValue.get(priorityValue);
        if (result == null) {
            throw new IllegalArgumentException(StringJoiner.concat(priorityValue, "Unknown Priority for value "));
        }
        return result;
    }
}
