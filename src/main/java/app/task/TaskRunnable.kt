package app.task

import A1.n0_2
import android.util.Log
import app.billing.BillingRepository
import app.billing.PurchasesQueryListener
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

/** Runnable whose behaviour is selected by [kind]. */
class TaskRunnable(val kind: Int, var payload: Any?, val target: Any?) :
    Runnable {
    constructor(target: Any?, payload: Any?, kind: Int, ignored: Boolean) : this(
        kind,
        payload,
        target
    )

    override fun run() {
        when (this.kind) {
            0 -> {
                val task = this.payload as E0.v_2
                val connector = this.target as E0.q_2
                if (task is F0.a_2) {
                    var failureCause: Throwable? = null
                    val future = task as E0.n_2
                    if (future is E0.g_2) {
                        val state = future.d
                        if (state is E0.c) {
                            failureCause = state.a
                        }
                    }
                    if (failureCause != null) {
                        connector.c(failureCause)
                        return
                    }
                }
                val value: Any?
                try {
                    value = a.a_2.s(task)
                } catch (exception: ExecutionException) {
                    connector.c(exception.cause)
                    return
                } catch (fault: RuntimeException) {
                    connector.c(fault)
                    return
                } catch (fault: Error) {
                    connector.c(fault)
                    return
                }
                connector.a(value)
            }
            1 -> {
                val registration = this.target as O.s_2
                val client = (registration.f as O.d_2).j.get(registration.c_2 as O.a_2) as O.q_2?
                if (client != null) {
                    val result = this.payload as M.b_2
                    if (result.q()) {
                        registration.a = true
                        val operation = registration.b as N.c
                        if (operation.m()) {
                            if (registration.a) {
                                val accessor = registration.d as P.e?
                                if (accessor != null) {
                                    operation.c(accessor, registration.e as Set<*>)
                                }
                            }
                        } else {
                            try {
                                operation.c(null, operation.b())
                            } catch (securityException: SecurityException) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", securityException)
                                operation.d("Failed to get service from broker.")
                                client.o(M.b_2(10), null)
                            }
                        }
                    } else {
                        client.o(result, null)
                    }
                }
            }
            2 -> {
                val connectionResult = this.payload as g0.f
                val status = connectionResult.e
                val approval = this.target as O.z_2
                if (status.q()) {
                    val signResult = connectionResult.f
                    P.r_2.f(signResult)
                    val resolveResult = signResult.f
                    if (!resolveResult.q()) {
                        val description = resolveResult.toString()
                        Log.wtf(
                            "SignInCoordinator",
                            "Sign-in succeeded with resolve account failure: " + description,
                            Exception()
                        )
                        approval.i.b(resolveResult)
                        approval.h.k()
                        return
                    }
                    val registration = approval.i
                    val binder = signResult.e
                    var accessor: P.e? = null
                    if (binder != null) {
                        P.a_2.c
                        val local = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor")
                        accessor = if (local is P.e) local else P.F(binder)
                    }
                    val scopes = approval.f
                    if (accessor != null && scopes != null) {
                        registration.d = accessor
                        registration.e = scopes
                        if (registration.a) {
                            (registration.b as N.c).c(accessor, scopes)
                        }
                    } else {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", Exception())
                        registration.b(M.b_2(4))
                    }
                } else {
                    approval.i.b(status)
                }
                approval.h.k()
            }
            3 -> {
                val transform = this.target as h0.j_2
                synchronized(transform.c) {
                    val callback = transform.d as h0.c?
                    callback?.i(this.payload as h0.f)
                }
            }
            4 -> {
                val transform = this.target as h0.j_2
                synchronized(transform.c) {
                    val failureCallback = transform.d as h0.d_2?
                    if (failureCallback != null) {
                        val cause = (this.payload as h0.f).a()
                        P.r_2.f(cause)
                        failureCallback.b(cause)
                    }
                }
            }
            5 -> {
                val successCallback = this.target as h0.j_2
                synchronized(successCallback.c) {
                    val callback = successCallback.d as h0.e?
                    if (callback != null) {
                        val result = (this.payload as h0.f).b()
                        callback.a(result)
                    }
                }
            }
            6 -> {
                val completionSource = this.payload as h0.o
                try {
                    completionSource.h((this.target as Callable<*>).call())
                } catch (exception: Exception) {
                    completionSource.g(exception)
                } catch (throwable: Throwable) {
                    completionSource.g(RuntimeException(throwable))
                }
            }
            7 -> (this.target as i2.g_2).B(this.payload as i2.N_2)
            8 -> (this.payload as i2.g_2).B(this.target as j2.c)
            9 -> {
                val decodeFailure = l.u_2.k
                (this.payload as l.b_2).C(24, 3, decodeFailure)
                (this.target as n0_2).b(decodeFailure)
            }
            10 -> {
                val localBroadcastManager = this.payload as l.b_2
                val broadcastReceiver = this.target as l.f
                (localBroadcastManager.f.c_2 as BillingRepository?)?.d(broadcastReceiver, null)
                    ?: com.google.android.gms.internal.play_billing.u_2.h(
                        "BillingClient",
                        "No valid listener is set in BroadcastManager"
                    )
            }
            11 -> {
                val future = this.payload as Future<*>
                if (future.isDone || future.isCancelled) {
                    return
                }
                future.cancel(true)
                com.google.android.gms.internal.play_billing.u_2.h("BillingClient", "Async task is taking too long, cancel it!")
                val runnable = this.target as Runnable?
                runnable?.run()
            }
            12 -> {
                val failResult = l.u_2.k
                (this.payload as l.b_2).C(24, 7, failResult)
                com.google.android.gms.internal.play_billing.r_2.e
                val emptyPurchases = com.google.android.gms.internal.play_billing.v_2.h
                (this.target as BillingRepository).c(failResult, app.databinding.L_2(emptyPurchases, emptyPurchases))
            }
            13 -> {
                val invalidState = l.u_2.k
                (this.payload as l.b_2).C(24, 9, invalidState)
                com.google.android.gms.internal.play_billing.r_2.e
                val empty = com.google.android.gms.internal.play_billing.v_2.h
                (this.target as PurchasesQueryListener).b(invalidState, empty)
            }
            14 -> {
                val task = this.payload as E0.v_2
                val completion = this.target as i2.g_2
                if (task.isCancelled) {
                    completion.e(null)
                } else {
                    try {
                        val res = com.google.android.gms.internal.auth.n_2.F(task)
                        completion.resumeWith(Result.success(res))
                    } catch (exception: ExecutionException) {
                        completion.resumeWith(Result.failure(exception.cause!!))
                    }
                }
            }
            else -> {
                var iterationCount = 0
                while (true) {
                    try {
                        (this.payload as Runnable).run()
                    } catch (failure: Throwable) {
                        i2.x_2.j(S1.j_2.d, failure)
                    }

                    val worker = this.target as o2.i_2
                    val task = worker.i()
                    if (task == null) {
                        return
                    }

                    this.payload = task
                    iterationCount++
                    // After 16 inline runs, hand the rest back to the dispatcher if it needs one.
                    if (iterationCount >= 16) {
                        val scheduler = worker.d
                        if (scheduler.isDispatchNeeded(worker)) {
                            scheduler.dispatch(worker, this)
                            return
                        }
                    }
                }
            }
        }
    }

    override fun toString(): String {
        return when (this.kind) {
            0 -> {
                val builder = A0.c(TaskRunnable::class.java.simpleName, 0)
                val helper = L.i_2(1, false)
                (builder.g as L.i_2).f_2 = helper
                builder.g = helper
                helper.e_2 = this.target as E0.q_2
                builder.toString()
            }
            else -> super.toString()
        }
    }
}
