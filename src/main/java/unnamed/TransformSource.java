/*
 * Contract for sources that map long values, alone or relative to another TransformSource,
 * transform float arrays, and report bounds, an inverse, a colour-space id and validity.
 */
package unnamed;

public interface TransformSource {
    Bounds getRelativeRect(TransformSource other, boolean quick);

    long getColorSpaceId();

    TransformSource getInverse();

    long getValueA(long value);

    long getValueF(long value);

    long getValueG(long value);

    long getValueT(long value);

    boolean isValid();

    long mapFrom(TransformSource other, long value);

    long mapTo(TransformSource other, long value);

    long mapToLong(long value);

    void transformArray(float[] points);

    void transformPoint(TransformSource other, float[] values);
}
