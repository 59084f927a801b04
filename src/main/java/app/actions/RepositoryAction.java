package app.actions;

import java.util.ArrayList;

import app.database.query.LocationDao;
import app.repository.AbstractRepository;
import app.repository.ResultCallback;

/**
 * A write on selected rows, run on the database executor (SelectionActionListener 3). Kind 1 flags
 * the selected logbook entries (and their recurring entries) deleted; the number of entries goes
 * to the callback, or the error if the write fails.
 */
public final class RepositoryAction implements Runnable {
    public final AbstractRepository repository;
    public final ArrayList ids;
    public final ResultCallback callback;
    public final int kind;

    public RepositoryAction(AbstractRepository repository, ArrayList ids, ResultCallback callback, int kind) {
        this.repository = repository;
        this.ids = ids;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        int count;
        try {
            count = LocationDao.markEnabled(repository.database.getLocationDao(), ids);
        } catch (Throwable e) {
            callback.onError(e);
            return;
        }
        callback.onResult(count);
    }
}
