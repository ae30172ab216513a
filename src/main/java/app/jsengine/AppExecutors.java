package app.jsengine;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppExecutors {
    /** One background thread, so engine work never runs on the caller's thread. */
    public static final ExecutorService background = Executors.newSingleThreadExecutor();
}
