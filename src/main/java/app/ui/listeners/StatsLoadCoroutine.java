/*
 * Coroutine body that makes a GetProFragment's DashboardViewModel refresh by launching a
 * RefreshCoroutine in the view model's scope. create builds a fresh instance bound to the same
 * fragment, and invoke runs that instance at once. invokeSuspend does the launch and returns Unit
 * without waiting for the refresh to finish.
 */
package app.ui.listeners;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import app.viewmodel.DashboardViewModel;
import app.viewmodel.RefreshCoroutine;
import kotlin.coroutines.Continuation;
import de.garlavik.android.ui.fragments.GetProFragment;

public final class StatsLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final GetProFragment fragment;

    /**
     * Arity 2 matches the scope and continuation pair that invoke receives.
     */
    public StatsLoadCoroutine(GetProFragment getProFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = getProFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StatsLoadCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call gets a new instance with its own continuation; the scope argument is only
        // cast, not kept.
        StatsLoadCoroutine coroutine = (StatsLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitResult = Unit.INSTANCE;
        coroutine.invokeSuspend(unitResult);
        return unitResult;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows when the coroutine was resumed with a failure, before any work starts.
        ResultKt.throwOnFailure(obj);
        DashboardViewModel viewModel = this.fragment.getViewModel();
        viewModel.getClass();
        // The launched job belongs to the view model's scope, not to this coroutine, so it
        // outlives this body and is cancelled when the view model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RefreshCoroutine(viewModel, null));
        return Unit.INSTANCE;
    }
}
