/*
 * Converts colors between ARGB integers and CAM16 appearance coordinates, following the CAM16
 * model and its uniform-space a*, b* and J* values. fromArgb runs the forward path under
 * ViewingConditions.STANDARD: it linearizes the sRGB channels, maps them to XYZ and then to CAM16
 * cone responses, adapts and compresses those, and derives hue, lightness and chroma. fromJch
 * fills the same fields from a given lightness, chroma and hue. toXyz runs the inverse path under
 * caller-supplied conditions and hands the XYZ result to ColorFactory.fromXyz. Instances are
 * immutable.
 */
package unnamed;

import android.graphics.Color;

public final class Cam16Color {
   /**
    * Degrees; fromArgb always stores a value in [0, 360), while fromJch stores its argument
    * unchanged.
    */
   public final float hue;
   public final float chroma;
   public final float lightness;
   public final float colorfulness;
   /**
    * aStar and bStar are the log-compressed colorfulness projected onto the cosine and sine of the
    * hue angle.
    */
   public final float aStar;
   public final float bStar;

   public Cam16Color(float hue, float chroma, float lightness, float colorfulness, float aStar, float bStar) {
      this.hue = hue;
      this.chroma = chroma;
      this.lightness = lightness;
      this.colorfulness = colorfulness;
      this.aStar = aStar;
      this.bStar = bStar;
   }

   public static Cam16Color fromArgb(int argb) {
      ViewingConditions vc = ViewingConditions.STANDARD;
      float rLinear = ColorMatrices.linearized(Color.red(argb));
      float gLinear = ColorMatrices.linearized(Color.green(argb));
      float bLinear = ColorMatrices.linearized(Color.blue(argb));
      float[][] rgbToXyz = ColorMatrices.srgbToXyz;
      float x = rgbToXyz[0][0] * rLinear + rgbToXyz[0][1] * gLinear + rgbToXyz[0][2] * bLinear;
      float y = rgbToXyz[1][0] * rLinear + rgbToXyz[1][1] * gLinear + rgbToXyz[1][2] * bLinear;
      float z = rgbToXyz[2][0] * rLinear + rgbToXyz[2][1] * gLinear + rgbToXyz[2][2] * bLinear;
      float[][] lms = ColorMatrices.xyzToCam16Rgb;
      float rc = lms[0][0] * x + lms[0][1] * y + lms[0][2] * z;
      float gc  = lms[1][0] * x + lms[1][1] * y + lms[1][2] * z;
      float bc  = lms[2][0] * x + lms[2][1] * y + lms[2][2] * z;
      // Per-channel discount factors apply chromatic adaptation before the nonlinear compression
      // below.
      float[] xyz = vc.discountFactors;
      rc = xyz[0] * rc;
      gc = xyz[1] * gc;
      bc = xyz[2] * bc;
      // Compression: x = (|c|·fl/100)^0.42, then 400·x/(x+27.13) with the sign of c restored, so
      // negative responses mirror positive ones; for example, x = 27.13 gives 200.
      float rf = (float)Math.pow(Math.abs(rc) * vc.fl / 100.0, 0.42);
      rf = Math.signum(rc) * 400.0f * rf / (rf + 27.13f);
      float gf = (float)Math.pow(Math.abs(gc) * vc.fl / 100.0, 0.42);
      gf = Math.signum(gc) * 400.0f * gf / (gf + 27.13f);
      float bf = (float)Math.pow(Math.abs(bc) * vc.fl / 100.0, 0.42);
      bf = Math.signum(bc) * 400.0f * bf / (bf + 27.13f);
      // a and b are the opponent signals, u feeds the chroma denominator, and p2 is the achromatic
      // response before it is scaled by nbb.
      float a = (float)(gf * -12.0 + rf * 11.0 + (double)bf) / 11.0f;
      float b = (float)(rf + gf - bf * 2.0) / 9.0f;
      float u = (20.0f * rf + 20.0f * gf + 21.0f * bf) / 20.0f;
      float p2 = (40.0f * rf + 20.0f * gf + bf) / 20.0f;
      float atan2 = (float)Math.atan2((double)b, (double)a);
      float atanDegrees = atan2 * 180.0f / 3.1415927f;
      // atan2 yields −180 to 180 degrees, so −90 becomes 270; together with the other branch this
      // keeps the stored hue in [0, 360).
      if (atanDegrees < 0.0f) {
         atanDegrees += 360.0f;
      } else if (atanDegrees >= 360.0f) {
         atanDegrees -= 360.0f;
      }

      float atanRadians = 3.1415927f * atanDegrees / 180.0f;
      float ac = p2 * vc.nbb;
      // J = 100·(A/achromaticWhite)^(surround·z), so a color whose achromatic response equals
      // achromaticWhite gets J = 100.
      float j = 100.0f * (float)Math.pow((double)(ac / vc.achromaticWhite), (double)(vc.surround * vc.z));
      Math.sqrt(j / 100.0f);
      float awPlus4 = vc.achromaticWhite + 4.0f;
      // Hues under 20.14 degrees are shifted by 360 for the eccentricity term only (10 becomes
      // 370); the stored hue stays atanDegrees.
      float hue = atanDegrees < 20.14 ? 360.0f + atanDegrees : atanDegrees;
      // Eccentricity is 0.25·(cos(h + 2 rad) + 3.8), which ranges from 0.7 to 1.2.
      float eHue = (float)(Math.cos((double)hue * 3.141592653589793 / 180.0 + 2.0) + 3.8) * 0.25f;
      float p1 = eHue * 3846.1538f * vc.nc * vc.ncb;
      float t = p1 * (float)Math.sqrt(b * b + a * a) / (u + 0.305f);
      // alpha = t^0.9 · (1.64 − 0.29^backgroundRatio)^0.73, and chroma is then alpha·sqrt(J/100).
      float alpha = (float)Math.pow((double)t, 0.9) * (float)Math.pow(1.64 - Math.pow(0.29, (double)vc.backgroundRatio), 0.73);
      float c = alpha * (float)Math.sqrt(j / 100.0);
      Math.sqrt(alpha * vc.surround / awPlus4);
      // M' = ln(1 + 0.0228·M)/0.0228 with M = flRoot·C; the factor 43.85965 is 1/0.0228.
      float m = (float)Math.log(vc.flRoot * c * 0.0228f + 1.0f) * 43.85965f;
      float aStar = m * (float)Math.cos((double)atanRadians);
      float bStar = m * (float)Math.sin((double)atanRadians);
      // J* = 1.7J/(1 + 0.007J); for example, J = 100 gives 170/1.7 = 100.
      float jStar = 1.7f * j / (1.0f + 0.007f * j);
      return new Cam16Color(atanDegrees, c, j, jStar, aStar, bStar);
   }

   /**
    * Applies no gamut check; a*, b* and J* come from the given J, C and h through the same
    * formulas fromArgb uses.
    */
   public static Cam16Color fromJch(float lightness, float chroma, float hue) {
      ViewingConditions vc = ViewingConditions.STANDARD;
      double jRatio = lightness / 100.0;
      Math.sqrt(jRatio);
      float awPlus4 = vc.achromaticWhite + 4.0f;
      float colorfulness = vc.flRoot * chroma;
      Math.sqrt(chroma / (float)Math.sqrt(jRatio) * vc.surround / awPlus4);
      float m = (float)Math.log(colorfulness * 0.0228 + 1.0) * 43.85965f;
      double hueRadians = 3.1415927f * hue / 180.0f;
      float aStar = m * (float)Math.cos(hueRadians);
      float bStar = m * (float)Math.sin(hueRadians);
      float jStar = 1.7f * lightness / (1.0f + 0.007f * lightness);
      return new Cam16Color(hue, chroma, lightness, jStar, aStar, bStar);
   }

   public final int toXyz(ViewingConditions viewingConditions) {
      // alpha = C/sqrt(J/100); zero chroma or zero lightness short-circuits to 0, which avoids
      // dividing by zero at J = 0.
      float alpha = this.chroma == 0.0f || this.lightness == 0.0f ? 0.0F : this.chroma / (float)Math.sqrt(this.lightness / 100.0);
      // Inverts alpha = t^0.9·k as t = (alpha/k)^(1/0.9), where k is the background term.
      float t = (float)Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, (double)viewingConditions.backgroundRatio), 0.73), 1.1111111111111112);
      double hRad = this.hue * 3.1415927F / 180.0F;
      float eHue = (float)(Math.cos(2.0 + hRad) + 3.8) * 0.25F;
      // Inverts J = 100·(A/achromaticWhite)^(surround·z) to recover the achromatic response A.
      float ac = viewingConditions.achromaticWhite * (float)Math.pow(this.lightness / 100.0, 1.0 / viewingConditions.surround / viewingConditions.z);
      float p1 = eHue * 3846.1538F * viewingConditions.nc * viewingConditions.ncb;
      float p2 = ac / viewingConditions.nbb;
      float hSin = (float)Math.sin(hRad);
      float hCos = (float)Math.cos(hRad);
      // gamma is the opponent magnitude solved from t, p1, p2 and the hue's sine and cosine; a and
      // b then point along the hue angle.
      float gamma = (0.305F + p2) * 23.0F * t / (t * 108.0F * hSin + (11.0F * t * hCos + p1 * 23.0F));
      float a = hCos * gamma;
      float b = gamma * hSin;
      // The rows over 1403 recover the three compressed cone responses from p2, a and b.
      float p2Scaled = p2 * 460.0F;
      float rA = (288.0F * b + (451.0F * a + p2Scaled)) / 1403.0F;
      float gA = (p2Scaled - 891.0F * a - 261.0F * b) / 1403.0F;
      float bA = (p2Scaled - a * 220.0F - b * 6300.0F) / 1403.0F;
      // Undoes 400·x/(x+27.13) as x = 27.13·|v|/(400−|v|), clamped at 0, then raises x to 1/0.42
      // and scales by 100/fl; for example, |v| = 200 gives x = 27.13.
      float rCBase = (float)Math.max(0.0, Math.abs(rA) * 27.13 / (400.0 - Math.abs(rA)));
      float flScale = 100.0F / viewingConditions.fl;
      float rc = Math.signum(rA) * flScale * (float)Math.pow((double)rCBase, 2.380952380952381);
      float gCBase = (float)Math.max(0.0, Math.abs(gA) * 27.13 / (400.0 - Math.abs(gA)));
      float gc = Math.signum(gA) * flScale * (float)Math.pow((double)gCBase, 2.380952380952381);
      float bCBase = (float)Math.max(0.0, Math.abs(bA) * 27.13 / (400.0 - Math.abs(bA)));
      float bc = Math.signum(bA) * flScale * (float)Math.pow((double)bCBase, 2.380952380952381);
      // Dividing by the discount factors undoes the adaptation that fromArgb applies.
      float rf = rc / viewingConditions.discountFactors[0];
      float gf = gc / viewingConditions.discountFactors[1];
      float bf = bc / viewingConditions.discountFactors[2];
      // cam16RgbToXyz takes the cone responses back to XYZ.
      float[][] matrix = ColorMatrices.cam16RgbToXyz;
      float x = matrix[0][0] * rf + matrix[0][1] * gf + matrix[0][2] * bf;
      float y = matrix[1][0] * rf + matrix[1][1] * gf + matrix[1][2] * bf;
      float z = matrix[2][0] * rf + matrix[2][1] * gf + matrix[2][2] * bf;
      return ColorFactory.fromXyz(x, y, z);
   }
}
