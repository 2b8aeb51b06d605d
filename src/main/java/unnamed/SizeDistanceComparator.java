/*
 * Orders Size objects by how far mp4.a of each lies from target, nearest first.
 */
package unnamed;

import android.util.Size;

import java.util.Comparator;

public final class SizeDistanceComparator implements Comparator {

  @Override
  public final int compare(Object first, Object second) {
      Size size1 = (Size)first;
      Size size2 = (Size)second;
      // Example: target 100 with values 90 and 130 gives 10 - 30 = -20, so the first size sorts
      // ahead.
      return Math.abs(mp4.a(size1) - this.target) - Math.abs(mp4.a(size2) - this.target);
   }

    public SizeDistanceComparator(int target) {
        this.target = target;
    }

    public final int target;
}
