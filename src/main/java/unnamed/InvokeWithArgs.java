/*
 * Captures every argument of one LayoutRunner.a call so it can be replayed with a Composer. invoke
 * casts its first argument to Composer and passes it together with the stored values and two
 * converted flag words. The second argument must be an Integer; it is used only for that cast.
 */
package unnamed;

public final class InvokeWithArgs implements SuspendFunction2 {
    public final Modifier bounds;
    public final ContentSlot scope;
    public final StateValue thisTimeFrame;
    public final StateValue sizeHolder;
    public final ContentSlot handlerRef;
    public final ComposableFunction config;
    public final float density;
    public final StyleSpec style;
    public final ShapeSpec shape;
    public final int flagsA;
    public final int flagsB;

    public InvokeWithArgs(Modifier m, ContentSlot s, StateValue tf, StateValue sh, ContentSlot hr, ComposableFunction c, float d,
                          StyleSpec st, ShapeSpec sh2, int fa, int fb) {
        this.bounds = m;
        this.scope = s;
        this.thisTimeFrame = tf;
        this.sizeHolder = sh;
        this.handlerRef = hr;
        this.config = c;
        this.density = d;
        this.style = st;
        this.shape = sh2;
        this.flagsA = fa;
        this.flagsB = fb;
    }

    @Override
    public final Object invoke(Object obj, Object intObj) {
        Composer composer = (Composer)obj;
        ((Integer)intObj).getClass();
        // Bit 1 is forced on in flagsA before ComposeUpdateFlags.b converts it, while flagsB is
        // converted unchanged. For example, flagsA = 6 is converted as 7.
        int f = ComposeUpdateFlags.b(this.flagsA | 1);
        int f2 = ComposeUpdateFlags.b(this.flagsB);
        LayoutRunner.a(bounds, scope, thisTimeFrame, sizeHolder, handlerRef, config, density, style, shape, composer, f, f2);
        return Unit.INSTANCE;
    }
}
