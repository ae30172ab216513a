package app.api;

/** Handed in by the caller that starts the engine. */
public interface Bridge {
}
