package d.c.b.b.f.a;

/** Stand-in for the ads SDK's protobuf-lite message interface (not served). */
public interface qy2 {
}
