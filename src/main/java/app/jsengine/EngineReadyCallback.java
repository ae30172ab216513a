package app.jsengine;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/** Runs once the engine of the given executor exists and hands the engine on. */
public final class EngineReadyCallback implements AsyncFunction<JsEngine, JsEngine> {
    public final NativeJavascriptExecutor executor;

    public EngineReadyCallback(NativeJavascriptExecutor executor) {
        this.executor = executor;
    }

    @Override
    public ListenableFuture<JsEngine> apply(JsEngine engine) {
        return Futures.immediateFuture(engine);
    }
}
