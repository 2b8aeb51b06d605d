/*
 * Four float edges that are compared, hashed and printed by value.
 */
package unnamed;

public final class PhotoBox {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public PhotoBox(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PhotoBox)) return false;
        PhotoBox other = (PhotoBox) o;
        // Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f. This matches the
        // bit-based hashCode, which == would not.
        if (Float.compare(left, other.left) != 0) return false;
        if (Float.compare(top, other.top) != 0) return false;
        if (Float.compare(right, other.right) != 0) return false;
        return Float.compare(bottom, other.bottom) == 0;
    }

    @Override
    public final int hashCode() {
        // Starts from left's bits times 31. hashFloat then folds in top and right with the factor
        // 31, and bottom's bits are added last with no multiply.
        int h = Float.floatToIntBits(left) * 31;
        int h1 = ConcatHelpers.hashFloat(top, h, 31);
        int h2 = ConcatHelpers.hashFloat(right, h1, 31);
        return Float.floatToIntBits(bottom) + h2;
    }

    @Override
    public final String toString() {
        return "PhotoBox(left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + ")";
    }
}
