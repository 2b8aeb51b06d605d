/*
 * Memory accessor over sun.misc.Unsafe that layers boolean, float and double access on byte, int
 * and long access. Boolean reads and writes choose qk5.b or qk5.c, and qk5.k or qk5.l, by the
 * static qk5.g. Floats and doubles pass through their bit patterns via f, g, n and o. In every
 * method here the variant-0 branch and the default branch run the same code, so variant does not
 * change behaviour.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends pk5 {
    public final int variant;

    public UnsafeMemoryAccessor(Unsafe unsafe, int variant) {
        super(unsafe);
        this.variant = variant;
    }

    @Override
    public final boolean c(long j, Object obj) {
        switch (this.variant) {
            case 0:
                return qk5.g ? qk5.b(j, obj) : qk5.c(j, obj);
            default:
                return qk5.g ? qk5.b(j, obj) : qk5.c(j, obj);
        }
    }

    @Override
    public final double d(long j, Object obj) {
        switch (this.variant) {
            case 0:
                // The long from g is reinterpreted bit for bit, so a value written by l reads back
                // equal, except that NaNs come back canonical.
                return Double.longBitsToDouble(g(j, obj));
            default:
                return Double.longBitsToDouble(g(j, obj));
        }
    }

    @Override
    public final float e(long j, Object obj) {
        switch (this.variant) {
            case 0:
                return Float.intBitsToFloat(f(j, obj));
            default:
                return Float.intBitsToFloat(f(j, obj));
        }
    }

    @Override
    public final void j(Object obj, long j, boolean z) {
        switch (this.variant) {
            case 0:
                if (qk5.g) {
                    // true is stored as byte 1 and false as byte 0.
                    qk5.k(obj, j, (byte) (z ? 1 : 0));
                } else {
                    qk5.l(obj, j, (byte) (z ? 1 : 0));
                }
                return;
            default:
                if (qk5.g) {
                    qk5.k(obj, j, (byte) (z ? 1 : 0));
                } else {
                    qk5.l(obj, j, (byte) (z ? 1 : 0));
                }
                return;
        }
    }

    @Override
    public final void k(Object obj, long j, byte b) {
        switch (this.variant) {
            case 0:
                if (qk5.g) {
                    qk5.k(obj, j, b);
                } else {
                    qk5.l(obj, j, b);
                }
                return;
            default:
                if (qk5.g) {
                    qk5.k(obj, j, b);
                } else {
                    qk5.l(obj, j, b);
                }
                return;
        }
    }

    @Override
    public final void l(Object obj, long j, double d) {
        switch (this.variant) {
            case 0:
                // doubleToLongBits maps every NaN to one canonical NaN before o writes it, so NaN
                // payload bits are not kept.
                o(obj, j, Double.doubleToLongBits(d));
                return;
            default:
                o(obj, j, Double.doubleToLongBits(d));
                return;
        }
    }

    @Override
    public final void m(Object obj, long j, float f) {
        switch (this.variant) {
            case 0:
                // n takes the bits first and the object last, the reverse of o's argument order.
                n(Float.floatToIntBits(f), j, obj);
                return;
            default:
                n(Float.floatToIntBits(f), j, obj);
                return;
        }
    }

    @Override
    public final boolean r() {
        switch (this.variant) {
            case 0:
                // r returns false for every variant.
                return false;
            default:
                return false;
        }
    }
}
