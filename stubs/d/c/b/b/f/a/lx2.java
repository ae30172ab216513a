package d.c.b.b.f.a;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ads SDK's protobuf-lite message base (not served): the registry of default
 * instances and the method dispatch u that each message implements.
 */
public abstract class lx2<M extends lx2<M, B>, B> {

    public static final Map<Class<?>, lx2<?, ?>> defaultInstances = new ConcurrentHashMap<>();

    /** Registers the default instance of a message class. */
    public static <T extends lx2<?, ?>> void t(Class<T> type, T defaultInstance) {
        defaultInstances.put(type, defaultInstance);
    }

    public abstract Object u(int method, Object arg0, Object arg1);
}
