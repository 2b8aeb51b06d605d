/*
 * Graphics-layer block that slides content vertically with an animated value and gives it a
 * clipped shape with a shadow. The shadow is shown only while the value is above zero or the
 * enabled flag is set.
 */
package unnamed;

public final class OffsetModifier implements Function1 {
    public final ViewModelClass offset;
    public final float fraction;
    public final float paddingDp;
    public final boolean enabled;
    public final LayerShape shape;

    public OffsetModifier(ViewModelClass offset, boolean enabled, float fraction, float paddingDp, LayerShape shape) {
        this.offset = offset;
        this.enabled = enabled;
        this.fraction = fraction;
        this.paddingDp = paddingDp;
        this.shape = shape;
    }

    @Override
    public final Object invoke(Object obj) {
        LayerScope scope = (LayerScope) obj;
        float density;
        ViewModelClass d = this.offset;
        boolean z = ((Number) d.animatable.value()).floatValue() > 0.0f || this.enabled;
        float floatValue = ((Number) d.animatable.value()).floatValue();
        // The vertical offset is the animated value times the fraction in pixels, minus the layer
        // height. At value 0 the layer sits one full height up; when the fraction in pixels equals
        // the height, value 1 gives offset 0.
        scope.setTranslationY(floatValue * UiHelpers.toPx(this.fraction, scope) - Float.intBitsToFloat((int) (scope.size & 0xffffffffL)));
        if (z) {
            // The shadow elevation in pixels is the density times paddingDp.
            density = scope.density.getDensity() * this.paddingDp;
        } else {
            density = 0.0f;
        }
        scope.setShadowElevation(density);
        scope.setShape(this.shape);
        scope.setClip(true);
        return Unit.INSTANCE;
    }
}
