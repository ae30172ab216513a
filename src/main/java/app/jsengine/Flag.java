package app.jsengine;

/** Names one flag whose value, of type T, is kept in Registry.flagValues. */
public final class Flag<T> {
    public final String name;

    public Flag(String name) {
        this.name = name;
    }
}
