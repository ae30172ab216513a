package d.c.b.b.a;

/** Stand-in for the ads SDK's load error (the SDK is not served). */
public class j {
}
