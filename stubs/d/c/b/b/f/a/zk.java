package d.c.b.b.f.a;

/** Stand-in for an ads SDK message type that kj holds (not served). */
public final class zk {
}
