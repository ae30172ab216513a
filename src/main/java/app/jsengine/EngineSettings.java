package app.jsengine;

/** Handed in by the caller that starts the engine. */
public interface EngineSettings {
}
