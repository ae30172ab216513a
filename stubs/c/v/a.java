package c.v;

import android.content.Context;

import d.c.b.b.a.u.b_2;
import d.c.b.b.a.u.c_2;

/** Stand-in for the ads SDK's start-up (the SDK is not served): reports its status at once. */
public class a {

    public static void t(Context context, c_2 listener) {
        listener.a(new b_2());
    }
}
