/*
 * Final IntRangeBase subtype that passes its minimum straight to the superclass constructor.
 */
package unnamed;

public final class BoundedInt extends IntRangeBase {
    public BoundedInt(int min) {
        super(min);
    }
}
