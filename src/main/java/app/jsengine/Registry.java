package app.jsengine;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Registry {
    public static final Registry instance = new Registry();

    /** Flag values by flag; a flag that is not set reads as null. */
    public final Map<Flag<?>, String> flagValues = new ConcurrentHashMap<>();
}
