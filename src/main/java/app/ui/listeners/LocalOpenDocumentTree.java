/*
 * Requests a folder pick like the stock OpenDocumentTree contract, but adds EXTRA_LOCAL_ONLY so
 * the picker is asked to offer only data on the device.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LocalOpenDocumentTree extends ActivityResultContracts.OpenDocumentTree {
    @Override
    @CallSuper
    @NonNull
    public final Intent createIntent(@NonNull Context context, @Nullable Uri input) {
        // Starting from the base intent keeps its action and any initial location given as input.
        final Intent i = super.createIntent(context, input);
        i.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        return i;
    }
}
