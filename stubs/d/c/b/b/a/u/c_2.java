package d.c.b.b.a.u;

/** Stand-in for the ads SDK's start-up listener (the SDK is not served). */
public interface c_2 {
    void a(b_2 status);
}
