package app.jsengine;

/** Plain stand-in for the JavaScript engine, which is not part of this app. */
public class JsEngine {
}
