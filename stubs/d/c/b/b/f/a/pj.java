package d.c.b.b.f.a;

/** Stand-in for the ads SDK's enum value check (not served); a is the shared instance. */
public final class pj {
    public static final pj a = new pj();
}
