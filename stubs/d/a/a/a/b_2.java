package d.a.a.a;

/** Stand-in for the billing library's abstract client (not served); a() tells if it is ready. */
public abstract class b_2 {
    public abstract boolean a();
}
