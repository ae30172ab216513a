package app.jsengine;

import java.util.concurrent.Executor;

/** The executor that the engine's ready callback runs on; handed in by the caller. */
public interface CallbackExecutor extends Executor {
}
