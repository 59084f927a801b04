/*
 * Lets a StrictMode VM policy allow unsafe intent launches, returning the same builder so calls
 * can still be chained.
 */
package builders;

import android.os.StrictMode;

import androidx.annotation.DoNotInline;

public abstract class StrictModeCompat {
    @DoNotInline
    public static StrictMode.VmPolicy.Builder allowUnsafeIntentLaunch(StrictMode.VmPolicy.Builder builder) {
        return builder.permitUnsafeIntentLaunch();
    }
}
