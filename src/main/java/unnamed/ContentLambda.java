/*
 * Holds the enabled flag, modifier, style and colors for one control. When invoked with a composer
 * and an int of change flags, it either draws that control or skips its group. The variant fixed
 * at construction picks which drawing call runs, and both paths return UnitValue.INSTANCE.
 */
package unnamed;

public final class ContentLambda implements Lambda2 {
    public final int variant;
    public final boolean $enabled;
    public final ControlModifier $modifier;
    public final ComponentStyle $style;
    public final ComponentColors $colors;

    public ContentLambda(boolean enabled, ControlModifier modifier, ComponentStyle style, ComponentColors colors, int variant) {
        this.variant = variant;
        this.$enabled = enabled;
        this.$modifier = modifier;
        this.$style = style;
        this.$colors = colors;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int i = this.variant;
        boolean fallback = false;
        UnitValue unit = UnitValue.INSTANCE;
        // Variant 0 draws through MarkerObject.primaryControl.drawControl. Every other value,
        // negative ones included, falls to the default branch and draws through
        // UiDefaults.secondaryControl.drawToggle.
        switch (i) {
            case 0:
                UiComposer com2 = (UiComposer) p1;
                // p1 must be a UiComposer and p2 a Number, or the casts throw ClassCastException.
                // With flags 2, (2 & 3) == 2, so shouldExecute gets false as its second argument;
                // with 3 it gets true.
                int intValue = ((Number) p2).intValue();
                // Skips recomposition when the caller reports nothing changed.
                if (com2.shouldExecute(intValue & 1, (intValue & 3) != 2 ? true : fallback)) {
                    MarkerObject.primaryControl.drawControl(this.$enabled, false, this.$modifier, null, this.$style, this.$colors, 0.0f, 0.0f, com2, 100663296, 200);
                } else {
                    com2.skipToGroupEnd();
                }
                return unit;
            default:
                UiComposer com3 = (UiComposer) p1;
                int intValue2 = ((Number) p2).intValue();
                if (com3.shouldExecute(intValue2 & 1, (intValue2 & 3) != 2 ? true : fallback)) {
                    UiDefaults.secondaryControl.drawToggle(this.$enabled, this.$modifier, null, this.$style, this.$colors, 0.0f, 0.0f, com3, 100663296, 200);
                } else {
                    com3.skipToGroupEnd();
                }
                return unit;
        }
    }
}
