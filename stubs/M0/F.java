// Stands in for Picasso's Stats: b receives cache hit (0) / miss (1) messages.
package M0;

import android.os.Handler;
import android.os.Looper;

public final class F {
    public final Handler b = new Handler(Looper.getMainLooper());
}
