/*
 * Lookup table for switching over WorkInfo.State: indexed by a state's ordinal, it yields 1 for
 * SUCCEEDED, 2 for FAILED, 3 for CANCELLED and 0 for every other state.
 */
package app.ui.listeners;

import androidx.work.WorkInfo;

public abstract class WorkStateMapping {
    // Maps WorkInfo states to the case numbers used when switching over them.
    public static final int[] $SwitchMap$androidx$work$WorkInfo$State = new int[WorkInfo.State.values().length];

    static {
        // Each entry has its own try, so a state missing at runtime is skipped, its slot stays 0
        // and the class still loads.
        try {
            $SwitchMap$androidx$work$WorkInfo$State[WorkInfo.State.SUCCEEDED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$androidx$work$WorkInfo$State[WorkInfo.State.FAILED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$androidx$work$WorkInfo$State[WorkInfo.State.CANCELLED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
