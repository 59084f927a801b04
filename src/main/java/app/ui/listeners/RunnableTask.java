package app.ui.listeners;

import androidx.fragment.app.DialogFragment;

import app.database.query.CacheRebuilder;
import app.repository.AbstractRepository;
import de.garlavik.android.DashboardActivity;

/**
 * A deferred call on a target, chosen by kind (the posted and submitted tasks of the app). Kinds with an argument
 * (the three-argument form) are added by the areas that post them.
 */
public final class RunnableTask implements Runnable {
    public final Object target;
    public final Object argument;
    public final int kind;

    public RunnableTask(Object target, int kind) {
        this(target, null, kind);
    }

    public RunnableTask(Object target, Object argument, int kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 16:
                // the tab row's show/hide animation is over: later layout changes are not animated
                ((DashboardActivity) target).coordinatorLayout.setLayoutTransition(null);
                break;
            case 17: {
                // preload: opens (creates or migrates) the database off the main thread
                ((AbstractRepository) target).database.getOpenHelper().getWritableDatabase();
                break;
            }
            case 18: {
                AbstractRepository repository = (AbstractRepository) target;
                CacheRebuilder.refreshCache(repository.database.getCacheRebuilder(), repository.application);
                break;
            }
            case 19:
                ((Runnable) target).run();
                break;
            case 22:
            case 23:
            case 24:
            case 25:
                // a sheet closes shortly after its choice was reported
                ((DialogFragment) target).dismiss();
                break;
            default:
                throw new IllegalStateException("RunnableTask kind " + kind);
        }
    }
}
