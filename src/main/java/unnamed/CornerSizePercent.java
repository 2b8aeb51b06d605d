/*
 * Corner size given as a percentage of a shape's smaller dimension, checked against 0..100 at
 * construction, with value equality on the percent.
 */
package unnamed;

public final class CornerSizePercent implements CornerSize {
    public final float percent;

    public CornerSizePercent(float percent) {
        this.percent = percent;
        float min = 0.0f;
        float max = 100.0f;
        // Bounds are inclusive, so 0 and 100 pass; the field is already assigned before the check
        // runs.
        if (percent < min || percent > max) {
            Preconditions.check("The percent should be in the range of [0, 100]");
        }
    }

    @Override
    public final float calculateSize(long width, Density density) {
        float minDimension = SizeUtils.minDimension(width);
        // Example: percent 25 with a smaller dimension of 200 gives 0.25 * 200 = 50.
        return this.percent / 100.0F * minDimension;
    }

    @Override
    public final String toString() {
        return "CornerSize(size = " + this.percent + "%)";
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(this.percent);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CornerSizePercent)) {
            return false;
        }
        CornerSizePercent cornerSizePercent = (CornerSizePercent) other;
        // Float.compare treats two NaN values as equal and 0.0 as different from -0.0, which
        // matches the floatToIntBits hash.
        return Float.compare(this.percent, cornerSizePercent.percent) == 0;
    }
}
