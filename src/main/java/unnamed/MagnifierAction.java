/*
 * Multi-purpose Applier whose mode selects the work. Modes 0 and 2 build a magnifier modifier from
 * a ViewModel and wire in a new MagnifierAction in mode 1 or 3 that shares this density and state.
 * Modes 1 and 3 round an Offset to whole pixels and store it in state as an IntOffset. Any other
 * mode converts an IntOffset's low 32 bits to Dp and stores that.
 */
package unnamed;

import android.os.Build;

public final class MagnifierAction implements Applier {
    public final int mode;
    public final Density density;
    public final MutableValue state;

    public MagnifierAction(Density density, MutableValue mutableState, int mode) {
        this.mode = mode;
        this.density = density;
        this.state = mutableState;
    }

    @Override
    public final Object apply(Object value) {
        int mode = this.mode;
        Modifier modifier = null;
        MagnifierFactory defaultFactory = DefaultMagnifierFactory.INSTANCE;
        Unit unit = Unit.INSTANCE;
        MutableValue state = this.state;
        Density density = this.density;
        switch (mode) {
            case 0:
                {
                    ViewModel viewModel = (ViewModel) value;
                    ViewModelCallback callback = new ViewModelCallback(6, viewModel);
                    MagnifierAction action = new MagnifierAction(density, state, 1);
                    if (MagnifierSupport.isSupported()) {
                        // API 28 gets the legacy factory and later levels get the default one;
                        // when support is missing, Checks.fail runs and modifier is still null
                        // when returned.
                        modifier = MagnifierSupport.magnifier(callback, action, Build.VERSION.SDK_INT == 28 ? LegacyMagnifierFactory.INSTANCE : defaultFactory);
                    } else {
                        Checks.fail("Magnifier is only supported on API level 28 and higher.");
                    }
                    return modifier;
                }
            case 1:
                {
                    Offset offset = (Offset) value;
                    int x = density.roundToPx(Offset.getX(offset.packedValue));
                    // Packs x into the high 32 bits and y into the low 32 bits; masking y keeps a
                    // negative y from filling the x bits. Example: x 12 and y 7 give (12L << 32) |
                    // 7.
                    long packed = density.roundToPx(Offset.getY(offset.packedValue)) & 0xffffffffL | (long) x << 32;
                    state.setValue(new IntOffset(packed));
                    return unit;
                }
            case 2:
                {
                    ViewModel viewModel2 = (ViewModel) value;
                    ViewModelCallback callback2 = new ViewModelCallback(8, viewModel2);
                    MagnifierAction action2 = new MagnifierAction(density, state, 3);
                    if (MagnifierSupport.isSupported()) {
                        modifier = MagnifierSupport.magnifier(callback2, action2, Build.VERSION.SDK_INT == 28 ? LegacyMagnifierFactory.INSTANCE : defaultFactory);
                    } else {
                        Checks.fail("Magnifier is only supported on API level 28 and higher.");
                    }
                    return modifier;
                }
            case 3:
                {
                    Offset offset2 = (Offset) value;
                    int x2 = density.roundToPx(Offset.getX(offset2.packedValue));
                    long packed2 = density.roundToPx(Offset.getY(offset2.packedValue)) & 0xffffffffL | (long) x2 << 32;
                    state.setValue(new IntOffset(packed2));
                    return unit;
                }
            default:
                {
                    // For an IntOffset packed as in modes 1 and 3, the low 32 bits hold y, so the
                    // y pixel value becomes Dp here.
                    float dp = density.toDp((int) (((IntOffset) value).packedValue & 0xffffffffL));
                    state.setValue(new Dp(dp));
                    return unit;
                }
        }
    }
}
