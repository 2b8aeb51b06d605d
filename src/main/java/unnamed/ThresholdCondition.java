/*
 * Reports a Boolean from range.value: for index 0, whether the value is below range.maxValue; for
 * any other index, whether it is above zero.
 */
package unnamed;

public final class ThresholdCondition implements ValueProducer {

    public final int index;
    public final FloatRange range;

    public ThresholdCondition(FloatRange range, int index) {
        this.index = index;
        this.range = range;
    }

    @Override
    public final Object getValue() {
        switch (index) {
            case 0:
                return range.value.getFloatValue() < range.maxValue.getFloatValue();

            case 1:
            default:
                return range.value.getFloatValue() > 0.0F;
        }
    }
}
