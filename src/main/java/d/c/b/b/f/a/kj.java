/*
 * Defines a protobuf-lite message whose runtime hooks in the base class lx2 are served by u, which
 * answers method codes with a flag, schema data, new instances, builders or the shared default.
 * The static setters x and y write fields and record presence in zzb. The constructor gives zzj,
 * zzk and zzl the value 1000.
 */
package d.c.b.b.f.a;

/**
 * Protobuf-lite message.
 */
public final class kj extends
        lx2<kj, jj> implements
        qy2 {
    /**
     * Shared default instance, returned by v, w and u's code 5, and registered in the static
     * block.
     */
    private static final kj zzm = new kj();

    public kj() {
        this.zze = "";
        this.zzj = 1000;
        this.zzk = 1000;
        this.zzl = 1000;
    }
    // Presence bits of the optional fields.
    private int zzb;
    private String zze;
    private int zzg;
    private bl zzh;
    private int zzj;
    private int zzk;
    private int zzl;
    private int zzi;
    private zk zzf;
    static {
        // Registers zzm with lx2 when the class loads.
        lx2.t(kj.class, zzm);
    }

    /**
     * Sets the string field and marks it as present.
     */
    public static void x(
            kj instance, String value) {
        // Bit 1 of zzb marks zze as present.
        instance.zzb |= 1;
        instance.zze = value;
    }

    /**
     * Sets the message field and marks it as present.
     */
    public static void y(
            kj instance, bl value) {
        // getClass() throws NullPointerException on null before any field changes.
        value.getClass();
        instance.zzh = value;
        // Bit 8 of zzb marks zzh as present.
        instance.zzb |= 8;
    }

    /**
     * Protobuf-lite method dispatch; the runtime passes the method code plus one.
     */
    @Override
    public final Object u(int method, Object arg0, Object arg1) {
        // Subtracting one maps runtime codes to cases; for example, code 4 becomes case 3 and
        // yields a fresh kj, while case 1 and anything above 5 return null.
        switch (method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objects = new Object[]{
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    pj.a,
                    "",
                    pj.a,
                    "",
                    pj.a,
                };
                String info = "";
                return new az2(
                    zzm,
                    info,
                    objects);
            }
            case 3: {
                return new kj();
            }
            case 4: {
                // Builder of type jj, the second type parameter of lx2.
                return new jj(null);
            }
            case 5: {
                return zzm;
            }
            default: {
                return null;
            }
        }
    }

    public static kj v() {
        return zzm;
    }


    public static kj w() {
        return zzm;
    }

}
