/*
 * Value object for a scale and four edge positions as floats, with field-by-field toString, equals
 * and hashCode.
 */
package unnamed;

public final class PhotoLayout {
    public final float bottom;
    public final float left;
    public final float right;
    public final float scale;
    public final float top;

    public PhotoLayout(float scale, float left, float top, float right, float bottom) {
        this.scale = scale;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final String toString() {
        return "PhotoLayout(scale=" + this.scale + ", left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ")";
    }

    @Override
    public final int hashCode() {
        // Folds scale, left, top, right and bottom into the hash in that order with multiplier 31,
        // using the same raw float bits that equality relies on.
        return Float.floatToIntBits(this.bottom) + ObjectUtils.combineFloatHash(this.right, ObjectUtils.combineFloatHash(this.top, ObjectUtils.combineFloatHash(this.left, Float.floatToIntBits(this.scale) * 31, 31), 31), 31);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PhotoLayout)) {
            return false;
        }
        PhotoLayout photoLayout = (PhotoLayout) other;
        // Float.compare makes NaN equal to NaN and 0.0 unequal to -0.0, which keeps equality
        // consistent with floatToIntBits in hashCode.
        return Float.compare(this.scale, photoLayout.scale) == 0 && Float.compare(this.left, photoLayout.left) == 0 && Float.compare(this.top, photoLayout.top) == 0 && Float.compare(this.right, photoLayout.right) == 0 && Float.compare(this.bottom, photoLayout.bottom) == 0;
    }
}
