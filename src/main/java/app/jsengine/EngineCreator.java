/*
 * A Guava function that returns the shared JsEngineHolder.instance for any input, null included.
 * The context, resolver, config, bridge and flag value it is built with are kept in public fields,
 * but apply reads none of them.
 */
package app.jsengine;

import android.content.Context;

import com.google.common.base.Function;

/** Yields the engine for the given context, resolver, config, bridge and engine flag value. */
public final class EngineCreator implements Function<Object, JsEngine> {
    public final Context context;
    public final Resolver resolver;
    public final EngineConfig engineConfig;
    public final app.api.Bridge bridge;
    public final String flagValue;

    public EngineCreator(Context context, Resolver resolver, EngineConfig engineConfig, app.api.Bridge bridge,
            String flagValue) {
        this.context = context;
        this.resolver = resolver;
        this.engineConfig = engineConfig;
        this.bridge = bridge;
        this.flagValue = flagValue;
    }

    @Override
    public JsEngine apply(Object input) {
        return JsEngineHolder.instance;
    }
}
