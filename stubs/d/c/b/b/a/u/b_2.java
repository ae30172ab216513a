package d.c.b.b.a.u;

/** Stand-in for the ads SDK's start-up status (the SDK is not served). */
public class b_2 {
}
