/*
 * Switches a Canvas between reorder and in-order drawing barriers, and halves two floats packed
 * into one long. On API 29 and later the barrier call goes straight to o7.k. Before that, the
 * first call looks up Canvas's insertReorderBarrier and insertInorderBarrier by reflection and
 * caches them in static fields. Every later call only invokes the cached method.
 */
package unnamed;

import android.graphics.Canvas;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class CanvasBarriersKt {
    /**
     * Each Method field stays null if its lookup threw; the invoke step then skips that direction,
     * so the call does nothing.
     */
    public static Method inorderBarrierMethod;
    public static boolean barriersResolved;
    public static Method reorderBarrierMethod;

    public static void setReorderBarrier(Canvas canvas, boolean enabled) {
        if (Build.VERSION.SDK_INT >= 29) {
            o7.k(canvas, enabled);
            return;
        }

        // The lookup runs only once: barriersResolved is set even after a failed lookup, so a
        // missing method is never searched for again.
        if (!barriersResolved) {
            try {
                if (Build.VERSION.SDK_INT == 28) {
                    // Hidden methods are looked up by calling getDeclaredMethod through reflection.
                    Method method = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, new Class[0].getClass());
                    reorderBarrierMethod = (Method) method.invoke(Canvas.class, "insertReorderBarrier", new Class[0]);
                    inorderBarrierMethod = (Method) method.invoke(Canvas.class, "insertInorderBarrier", new Class[0]);
                } else {
                    reorderBarrierMethod = Canvas.class.getDeclaredMethod("insertReorderBarrier", new Class[0]);
                    inorderBarrierMethod = Canvas.class.getDeclaredMethod("insertInorderBarrier", new Class[0]);
                }
                if (reorderBarrierMethod != null) {
                    reorderBarrierMethod.setAccessible(true);
                }
                if (inorderBarrierMethod != null) {
                    inorderBarrierMethod.setAccessible(true);
                }
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException exception) {
            }
            barriersResolved = true;
        }

        try {
            // true inserts a reorder barrier and false an in-order barrier; exceptions thrown
            // while invoking are swallowed.
            if (enabled && reorderBarrierMethod != null) {
                reorderBarrierMethod.invoke(canvas, new Object[0]);
            }
            if (!enabled && inorderBarrierMethod != null) {
                inorderBarrierMethod.invoke(canvas, new Object[0]);
            }
        } catch (IllegalAccessException | InvocationTargetException exception) {
        }
    }

    /**
     * Reads the high and low 32 bits as two floats and halves each; for example, the pair (4.0,
     * 6.0) becomes (2.0, 3.0).
     */
    public static final long halvePackedFloats(long packed) {
        float x = Float.intBitsToFloat((int) (packed >> 32)) / 2f;
        float y = Float.intBitsToFloat((int) (packed & 0xffffffffL)) / 2f;
        long xBits = Float.floatToRawIntBits(x);
        long yBits = Float.floatToRawIntBits(y);
        // The mask drops the sign-extended upper half of yBits, so a negative y cannot overwrite
        // x's bits.
        return (xBits << 32) | (yBits & 0xffffffffL);
    }
}
