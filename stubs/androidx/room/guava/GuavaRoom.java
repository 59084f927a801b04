/*
 * Skips the callable if the future is cancelled before it runs; once the future is done, a
 * cancelled future cancels the CancellationSignal, and with releaseQuery a RoomSQLiteQuery is
 * released.
 */
package androidx.room.guava;

import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Stand-in for androidx.room:room-guava's GuavaRoom (not served by the registry): runs a callable on the database's
 * query executor (the transaction executor when inTransaction) and completes a Guava ListenableFuture with its result.
 */
public final class GuavaRoom {

    private GuavaRoom() {
    }

    public static <T> ListenableFuture<T> createListenableFuture(RoomDatabase roomDatabase, boolean inTransaction,
            Callable<T> callable) {
        return createListenableFuture(roomDatabase, inTransaction, callable, null, false, null);
    }

    public static <T> ListenableFuture<T> createListenableFuture(RoomDatabase roomDatabase, boolean inTransaction,
            Callable<T> callable, SupportSQLiteQuery query, boolean releaseQuery,
            CancellationSignal cancellationSignal) {
        Executor executor = inTransaction ? roomDatabase.getTransactionExecutor() : roomDatabase.getQueryExecutor();
        SettableFuture<T> future = SettableFuture.create();
        executor.execute(() -> {
            if (future.isCancelled()) {
                return;
            }
            try {
                future.set(callable.call());
            } catch (Throwable t) {
                future.setException(t);
            }
        });
        future.addListener(() -> {
            if (cancellationSignal != null && future.isCancelled()) {
                cancellationSignal.cancel();
            }
            if (releaseQuery && query instanceof androidx.room.RoomSQLiteQuery) {
                ((androidx.room.RoomSQLiteQuery) query).release();
            }
        }, MoreExecutors.directExecutor());
        return future;
    }
}
