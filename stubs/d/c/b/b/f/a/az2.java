package d.c.b.b.f.a;

/** Stand-in for the ads SDK's raw message info (not served): the default instance, its info string and field objects. */
public final class az2 {
    public final Object defaultInstance;
    public final String info;
    public final Object[] objects;

    public az2(Object defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
