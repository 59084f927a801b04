/*
 * Cancellation callback that picks one of three cleanups by kind and ignores the cause. Kind 0
 * clears the view model's web thread, and kind 1 also clears the owner field through ownerUpdater
 * first. Any other kind removes a pending TaskRunnable from a CacheStatement's handler.
 */
package app.semaphore

import app.task.TaskRunnable
import core.UnitResult
import dispatch.CacheStatement

class OnCancelHandler(
    val kind: Int,
    val owner: Any?,
    val payload: Any?,
) : (Throwable) -> UnitResult {
    override fun invoke(cause: Throwable): UnitResult {
        when (kind) {
            0 -> {
                (owner as BaseEntryViewModel).webThread(null)
                return UnitResult.INSTANCE
            }
            1 -> {
                val owner = this.owner as BaseEntryViewModel
                BaseEntryViewModel.ownerUpdater.set(owner, null)
                owner.webThread(null)
                return UnitResult.INSTANCE
            }
            else -> {
                (owner as CacheStatement).handler.removeCallbacks(payload as TaskRunnable)
                return UnitResult.INSTANCE
            }
        }
    }
}
