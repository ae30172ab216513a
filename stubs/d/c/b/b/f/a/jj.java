package d.c.b.b.f.a;

/** Stand-in for the ads SDK's builder of kj (not served). */
public final class jj {

    public jj(Object unused) {
    }
}
