package app.status;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class StatusPendingResult extends BasePendingResult {
	public final Status status;

	/**
	 * Always yields the status given at construction; the reason argument is ignored.
	 */
	@Override
	public Result r0(Status reason) {
		return status;
	}

	public StatusPendingResult(Status st) {
		super(null);
		status = st;
	}
}
