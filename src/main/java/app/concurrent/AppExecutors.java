package app.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs loading work off the UI thread, one task at a time in submission order.
 */
public class AppExecutors {
    private static AppExecutors instance;
    private final ExecutorService ioExecutor = Executors.newSingleThreadExecutor();

    public static synchronized AppExecutors getInstance() {
        if (instance == null) {
            instance = new AppExecutors();
        }
        return instance;
    }

    public ExecutorService ioExecutor() {
        return ioExecutor;
    }
}
