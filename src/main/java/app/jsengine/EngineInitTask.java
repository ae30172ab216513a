/*
 * Builds a NativeJavascriptExecutor from the stored dependencies and starts creating its engine
 * asynchronously, returning the executor before the engine is ready. EngineCreator runs on
 * AppExecutors.background with the registry's JS engine flag value. EngineReadyCallback then
 * receives its result on the executor's callbackExecutor. The chained future is kept in
 * engineFuture and handed to FutureMonitor under a fixed label.
 */
package app.jsengine;

import android.content.Context;

import com.google.common.util.concurrent.Futures;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class EngineInitTask implements Callable<Object> {
    public final EngineOptions options;
    public final RuntimeFactory runtimeFactory;
    public final EngineSettings settings;
    public final CallbackExecutor callbackExecutor;
    public final EngineLoader loader;
    public final app.api.Bridge bridge;
    public final EngineConfig engineConfig;
    public final Resolver resolver;
    public final Executor executor;
    public final Context context;

    /** Creates the executor and starts initializing its engine in the background. */
    @Override
    public final Object call() {
        NativeJavascriptExecutor javascriptExecutor = new NativeJavascriptExecutor(this);
        // Holds the executor's monitor while engineFuture is assigned, so code synchronizing on
        // the same executor sees the field set.
        synchronized (javascriptExecutor) {
            Context context = javascriptExecutor.context;
            EngineConfig engineConfig = javascriptExecutor.engineConfig;
            Flag<String> key = Flags.JS_ENGINE_FLAG;
            String value = Registry.instance.flagValues.get(key);
            Resolver resolver = javascriptExecutor.resolver;
            app.api.Bridge bridge = javascriptExecutor.bridge;
            // The immediate null future only serves to start EngineCreator on the background
            // executor through transform.
            app.common.FutureMonitor.watch(javascriptExecutor.engineFuture = Futures.transformAsync(
                    Futures.transform(Futures.immediateFuture(null),
                            new EngineCreator(context, resolver, engineConfig, bridge, value), AppExecutors.background),
                    new EngineReadyCallback(javascriptExecutor), javascriptExecutor.callbackExecutor),
                    "NativeJavascriptExecutor.initializeEngine");
        }
        // Returned at once; callers needing a ready engine must wait on engineFuture.
        return javascriptExecutor;
    }

    public EngineInitTask(Context context, Executor executor, Resolver resolver, EngineConfig engineConfig,
            app.api.Bridge bridge, EngineLoader loader, CallbackExecutor callbackExecutor,
            EngineSettings settings, RuntimeFactory runtimeFactory, EngineOptions options) {
        this.context = context;
        this.executor = executor;
        this.resolver = resolver;
        this.engineConfig = engineConfig;
        this.bridge = bridge;
        this.loader = loader;
        this.callbackExecutor = callbackExecutor;
        this.settings = settings;
        this.runtimeFactory = runtimeFactory;
        this.options = options;
    }
}
