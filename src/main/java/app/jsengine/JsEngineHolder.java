/*
 * Keeps one shared JsEngine, created when this class is first initialized.
 */
package app.jsengine;

public final class JsEngineHolder {
    public static final JsEngine instance = new JsEngine();
}
