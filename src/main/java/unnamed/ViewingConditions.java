/*
 * Computes the STANDARD conditions once, in a static initializer. It derives the cone response of
 * the white point, the degree of adaptation and per-channel discount factors, the luminance
 * adaptation factor fl, the background induction factors, and the achromatic response of white.
 * The constructor only stores values, in argument order; some parameter names differ from the
 * fields they fill.
 */
package unnamed;

/**
 * Viewing conditions characterizing the environment in which a color is observed.
 * {@link #STANDARD} holds the default conditions.
 */
public final class ViewingConditions {
    public static final ViewingConditions STANDARD;
    public final float backgroundRatio;
    public final float achromaticWhite;
    public final float nbb;
    public final float ncb;
    public final float surround;
    public final float fc;
    public final float[] discountFactors;
    public final float fl;
    public final float flRoot;
    public final float z;

    static {
        // The adapting luminance is (200 / π) times the background luminance, divided by 100.
        float adaptingLuminance = (float) (((200.0 / 3.141592653589793) * ColorMath.backgroundLuminance()) / 100.0);
        // Each white cone response is one row of XYZ_TO_CONE dotted with WHITE_POINT; gW and bW
        // use rows 1 and 2.
        float rW = ((ColorMath.XYZ_TO_CONE[0][0] * ColorMath.WHITE_POINT[0])
                + (ColorMath.XYZ_TO_CONE[0][1] * ColorMath.WHITE_POINT[1])
                + (ColorMath.XYZ_TO_CONE[0][2] * ColorMath.WHITE_POINT[2]));
        float gW = ((ColorMath.XYZ_TO_CONE[1][0] * ColorMath.WHITE_POINT[0])
                + (ColorMath.XYZ_TO_CONE[1][1] * ColorMath.WHITE_POINT[1])
                + (ColorMath.XYZ_TO_CONE[1][2] * ColorMath.WHITE_POINT[2]));
        float bW = ((ColorMath.XYZ_TO_CONE[2][0] * ColorMath.WHITE_POINT[0])
                + (ColorMath.XYZ_TO_CONE[2][1] * ColorMath.WHITE_POINT[1])
                + (ColorMath.XYZ_TO_CONE[2][2] * ColorMath.WHITE_POINT[2]));
        float f = 1.0f;
        // f and c are the surround factors; c ends up in surround and f in fc.
        float c = 0.69f;
        // degree of adaptation, clamped to [0, 1]
        float d = f * (1.0f - ((float) Math.exp((-adaptingLuminance - 42.0f) / 92.0f)) * 0.2777778f);
        if (d > 1.0f) {
            d = 1.0f;
        } else if (d < 0.0f) {
            d = 0.0f;
        }
        // Blends between full adaptation (100 / white response, at d = 1) and none (factor 1, at d
        // = 0).
        float rD = d * (100.0f / rW) + 1.0f - d;
        float gD = d * (100.0f / gW) + 1.0f - d;
        float bD = d * (100.0f / bW) + 1.0f - d;
        // Example: with an adapting luminance of 0, k = 1, k4 = 1, k4F = 0, and so fl = 0.
        float k = 1.0f / (5.0f * adaptingLuminance + 1.0f);
        float k4 = k * k * k * k;
        float k4F = 1.0f - k4;
        float fl = (k4 * adaptingLuminance)
                + (0.1f * k4F * k4F * ((float) Math.cbrt(adaptingLuminance * 5.0)));
        // n is the ratio of background luminance to the white point's Y.
        float n = (ColorMath.backgroundLuminance() / ColorMath.WHITE_POINT[1]);
        float z = 1.48f + (float) Math.sqrt(n);
        // ncb is set equal to nbb, so both induction factors are 0.725 · n^-0.2.
        float nbb = 0.725f / (float) Math.pow(n, 0.2);
        float ncb = nbb;
        // Each adapted channel is raised to the power 0.42, then compressed as 400x / (x + 27.13).
        float[] rgbAFactors = {
                (float) Math.pow(rD * fl * rW / 100.0, 0.42),
                (float) Math.pow(gD * fl * gW / 100.0, 0.42),
                (float) Math.pow(bD * fl * bW / 100.0, 0.42)
        };
        float[] rgbA = {
                (400.0f * rgbAFactors[0]) / (rgbAFactors[0] + 27.13f),
                (400.0f * rgbAFactors[1]) / (rgbAFactors[1] + 27.13f),
                (400.0f * rgbAFactors[2]) / (rgbAFactors[2] + 27.13f),
        };
        // Achromatic white weights the compressed channels 2 : 1 : 0.05, then scales the sum by
        // nbb.
        float aw = ((2.0f * rgbA[0]) + rgbA[1] + (0.05f * rgbA[2])) * nbb;
        // Arguments follow constructor order; flRoot is the fourth root of fl.
        STANDARD = new ViewingConditions(
                n,
                aw,
                nbb,
                ncb,
                c,
                f,
                new float[]{rD, gD, bD},
                fl,
                (float) Math.pow(fl, 0.25),
                z);
    }

    public ViewingConditions(
            float n,
            float aw,
            float nbb,
            float ncb,
            float c,
            float fl,
            float[] rgbD,
            float fl2,
            float flRoot,
            float z) {
        // backgroundRatio gets n, the sixth argument (named fl) fills fc, and the eighth (fl2)
        // fills fl.
        backgroundRatio = n;
        achromaticWhite = aw;
        this.nbb = nbb;
        this.ncb = ncb;
        this.surround = c;
        fc = fl;
        discountFactors = rgbD;
        this.fl = fl2;
        this.flRoot = flRoot;
        this.z = z;
    }

}
