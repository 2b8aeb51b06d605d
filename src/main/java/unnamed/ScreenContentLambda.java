/*
 * Holds the arguments for one ri6.a call and runs it as a two-argument function that takes a
 * composer and a changed mask, returning wj5.a. When (changed & 3) equals 2 the call is skipped
 * through V instead.
 */
package unnamed;

public final class ScreenContentLambda implements bw1 {

    public final mn0 content;
    public final b13 modifier;
    public final float borderWidth;
    public final long backgroundColor;
    public final wm4 textStyle;
    public final ue4 titleStyle;
    public final h43 value;
    public final k43 shape;

    public ScreenContentLambda(b13 modifier, k43 shape, h43 value, ue4 titleStyle, wm4 textStyle, long backgroundColor, float borderWidth, mn0 content) {
        this.modifier = modifier;
        this.shape = shape;
        this.value = value;
        this.titleStyle = titleStyle;
        this.textStyle = textStyle;
        this.backgroundColor = backgroundColor;
        this.borderWidth = borderWidth;
        this.content = content;
    }

    @Override
    public final Object h(Object composerObject, Object changedObject) {
        fp0 composer = (fp0) composerObject;
        int changed = ((Number) changedObject).intValue();
        // 3 keeps bit 0 and the low bit of slot 0. A value of 2 with bit 0 clear means unchanged,
        // so the content is not emitted again.
        if (composer.S(changed & 1, (changed & 3) != 2)) {
            ri6.a(this.modifier, this.shape, this.value, this.titleStyle, this.textStyle, this.backgroundColor, this.borderWidth, this.content, composer, 384);
        } else {
            composer.V();
        }
        return wj5.a;
    }
}
