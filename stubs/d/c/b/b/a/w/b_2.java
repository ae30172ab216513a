package d.c.b.b.a.w;

import d.c.b.b.a.j;

/** Stand-in for the ads SDK's interstitial load callback (the SDK is not served). */
public abstract class b_2 {

    /** The ad failed to load. */
    public abstract void a(j loadAdError);

    /** The ad, an a, loaded. */
    public abstract void b(Object ad);
}
