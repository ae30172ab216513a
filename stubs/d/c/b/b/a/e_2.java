package d.c.b.b.a;

/** Stand-in for the ads SDK's ad request and its builder a (the SDK is not served). */
public class e_2 {

    public e_2(a builder) {
    }

    public static class a {
    }
}
