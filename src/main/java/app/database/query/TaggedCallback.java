package app.database.query;

import java.util.List;

import billing.Totals;
import repository.DatabaseHolder2;

/**
 * The (target, kind) result callback of the screens and editors: the same class as
 * repository.DatabaseHolder2, which holds the behaviour of every kind. The callers name its
 * result methods by what they pass: a row count, a list or the totals of a type.
 */
public final class TaggedCallback extends DatabaseHolder2 {

    public TaggedCallback(Object target, int kind) {
        super(target, kind);
    }

    public void onResult(int count) {
        showCount(count);
    }

    public void onCount(Integer count) {
        if (count != null) {
            showCount(count);
        }
    }

    public void onList(List list) {
        onResult((Object) list);
    }

    public void onTotals(Totals totals) {
        onResult((Object) totals);
    }
}
