package app.ui.listeners;

import androidx.lifecycle.ViewModelKt;

import app.coroutine.SuspendLambda;
import app.function.BinaryFunction;
import app.navigation.GlobalNavDirections;
import app.result.UnitResult;
import app.scope.CoroutineBuilders;
import app.scope.CoroutineScope;
import app.viewmodel.DashboardViewModel;
import app.viewmodel.RefreshCoroutine;
import continuation.Continuation;
import de.garlavik.android.ui.fragments.GetProFragment;

/**
 * Coroutine body that starts a refresh in the view model's scope and returns at once, so the
 * refresh is tied to the view model's lifetime rather than to this coroutine.
 */
public final class StatsLoadCoroutine extends SuspendLambda implements BinaryFunction {

    public final GetProFragment fragment;

    public StatsLoadCoroutine(GetProFragment getProFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = getProFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets a fresh instance holding the same fragment and the new continuation.
        return new StatsLoadCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The body never suspends, so it runs to completion here and Unit is returned.
        StatsLoadCoroutine coroutine = (StatsLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        UnitResult unitResult = UnitResult.INSTANCE;
        coroutine.invokeSuspend(unitResult);
        return unitResult;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        GlobalNavDirections.throwOnFailure(obj);
        DashboardViewModel viewModel = this.fragment.getViewModel();
        // Throws NullPointerException before launching if no view model is returned.
        viewModel.getClass();
        CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, 0, new RefreshCoroutine(viewModel, null), 3);
        return UnitResult.INSTANCE;
    }
}
