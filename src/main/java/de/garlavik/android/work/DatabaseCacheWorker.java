/*
 * Hands a RunnableTask, built from the order repository with the argument 18, to that repository's
 * database thread pool, then reports success.
 */
package de.garlavik.android.work;

import app.ui.listeners.RunnableTask;
import app.repository.AbstractRepository;
import app.repository.OrderRepository;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class DatabaseCacheWorker extends Worker {

    public DatabaseCacheWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final Result doWork() {

        AbstractRepository repository = OrderRepository.getInstance((Application) getApplicationContext());
        // submit only queues the task, so success is reported before it runs, and a failure inside
        // it never reaches WorkManager.
        repository.database.threadPool.submit(new RunnableTask(repository, 18));
        // Indicate whether the work finished successfully with the Result
        return Result.success();
    }
}
