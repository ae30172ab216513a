/*
 * Declares the String flag named js_engine, whose value is looked up in Registry.flagValues.
 */
package app.jsengine;

public final class Flags {
    public static final Flag<String> JS_ENGINE_FLAG = new Flag<>("js_engine");
}
