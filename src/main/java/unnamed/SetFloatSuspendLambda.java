/*
 * Turns a three-argument call into a float callback. g reads its second argument as a Number,
 * stores its float value in a fresh instance that keeps the same onValue, and runs w on that
 * instance at once. w boxes the float and passes it to onValue.j, and both methods return wj5.a.
 */
package unnamed;

public final class SetFloatSuspendLambda extends pz4 implements dw1 {
    public float value;
    public final nv1 onValue;

    public SetFloatSuspendLambda(nv1 onValue, yt0 continuation) {
        super(3, continuation);
        this.onValue = onValue;
    }

    @Override
    public final Object g(Object p1, Object p2, Object p3) {
        tv0 scope = (tv0) p1;
        float floatValue = ((Number) p2).floatValue();
        yt0 continuation = (yt0) p3;
        SetFloatSuspendLambda lambda = new SetFloatSuspendLambda(onValue, continuation);
        lambda.value = floatValue;
        wj5 unit = wj5.a;
        lambda.w(unit);
        return unit;
    }

    @Override
    public final Object w(Object result) {
        rf7.d(result);
        float value = this.value;
        Float boxed = new Float(value);
        onValue.j(boxed);
        return wj5.a;
    }
}
