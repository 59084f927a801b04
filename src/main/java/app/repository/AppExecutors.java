package app.repository;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The executors the repositories hand their background work to: io for file and clean-up work, background for the rest. */
public final class AppExecutors {
    public static final AppExecutors instance = new AppExecutors();

    public final ExecutorService io = Executors.newSingleThreadExecutor();
    public final ExecutorService background = Executors.newFixedThreadPool(3);

    private AppExecutors() {
    }
}
