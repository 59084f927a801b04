/*
 * Pending result bound to no API client that answers any failure with the status it was
 * constructed with, ignoring the reason passed in.
 */
package app.status;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class StatusPendingResult extends BasePendingResult {
	public final Status status;

	@Override
	public Result createFailedResult(Status reason) {
		return status;
	}

	public StatusPendingResult(Status st) {
		super((GoogleApiClient) null);
		status = st;
	}
}
