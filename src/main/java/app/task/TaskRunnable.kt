package app.task

import app.tasks.ListenerDispatcher
import app.tasks.OnCompleteListener
import app.tasks.OnFailureListener
import app.tasks.OnSuccessListener
import app.tasks.Task
import com.google.common.base.MoreObjects
import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.internal.InternalFutureFailureAccess
import com.google.common.util.concurrent.internal.InternalFutures
import java.util.concurrent.ExecutionException

/** Runnable whose behaviour is selected by [kind]. */
class TaskRunnable(val kind: Int, var payload: Any?, val target: Any?) :
    Runnable {
    constructor(target: Any?, payload: Any?, kind: Int, ignored: Boolean) : this(
        kind,
        payload,
        target
    )

    override fun run() {
        // Only the kinds the app constructs are kept: 0 (the listener of Futures.addCallback, used
        // for every database future) and 3 to 5 (the task listeners of app.tasks). The other kinds
        // of this class were copies of library internals (Play services' GoogleApiManager and
        // sign-in coordinator, billing client, kotlinx coroutines dispatch) that no app code
        // constructs and that name library classes this build does not have.
        when (this.kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val task = this.payload as ListenableFuture<Any?>
                @Suppress("UNCHECKED_CAST")
                val connector = this.target as FutureCallback<Any?>
                if (task is InternalFutureFailureAccess) {
                    val failureCause = InternalFutures.tryInternalFastPathGetFailure(task)
                    if (failureCause != null) {
                        connector.onFailure(failureCause)
                        return
                    }
                }
                val value: Any?
                try {
                    value = Futures.getDone(task)
                } catch (exception: ExecutionException) {
                    connector.onFailure(exception.cause ?: exception)
                    return
                } catch (fault: RuntimeException) {
                    connector.onFailure(fault)
                    return
                } catch (fault: Error) {
                    connector.onFailure(fault)
                    return
                }
                connector.onSuccess(value)
            }
            3 -> {
                val dispatcher = this.target as ListenerDispatcher
                synchronized(dispatcher.lock) {
                    (dispatcher.listener as OnCompleteListener?)?.onComplete(this.payload as Task)
                }
            }
            4 -> {
                val dispatcher = this.target as ListenerDispatcher
                synchronized(dispatcher.lock) {
                    val failureListener = dispatcher.listener as OnFailureListener?
                    if (failureListener != null) {
                        val cause = (this.payload as Task).exception
                        checkNotNull(cause)
                        failureListener.onFailure(cause)
                    }
                }
            }
            5 -> {
                val dispatcher = this.target as ListenerDispatcher
                synchronized(dispatcher.lock) {
                    (dispatcher.listener as OnSuccessListener?)?.onSuccess((this.payload as Task).result)
                }
            }
        }
    }

    override fun toString(): String {
        return when (this.kind) {
            0 -> MoreObjects.toStringHelper(this).addValue(this.target).toString()
            else -> super.toString()
        }
    }
}
