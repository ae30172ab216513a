package app.jsengine;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Runs JavaScript on an engine that is created in the background. engineFuture completes with the
 * engine once the ready callback has run.
 */
public final class NativeJavascriptExecutor {
    public final Context context;
    public final EngineConfig engineConfig;
    public final Resolver resolver;
    public final app.api.Bridge bridge;
    public final CallbackExecutor callbackExecutor;
    public ListenableFuture<JsEngine> engineFuture;

    public NativeJavascriptExecutor(EngineInitTask task) {
        this.context = task.context;
        this.engineConfig = task.engineConfig;
        this.resolver = task.resolver;
        this.bridge = task.bridge;
        this.callbackExecutor = task.callbackExecutor;
    }
}
