/*
 * Binary-searches a list of RangeAnchor entries by resolved location, and reads or writes fields
 * of five-int records packed in an int array.
 */
package unnamed;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public abstract class SortedRangeUtils {

  /**
   * A hit returns its index; a miss returns the insertion point, e.g. insertion at 2 gives 2.
   */
  public static final int indexOfOrInsertion(ArrayList list, int key, int size) {
    int index = binarySearchRange(list, key, size);
    int res;
    if (index >= 0) {
      res = index;
    } else {
      // A miss gives -(low+1), so with low 2 the index is -3, the increment makes it -2, and
      // negating gives 2.
      index++;
      res = -index;
    }
    return res;
  }

  public static final int readSize(int[] input, int resultIndex) {
    // Each record takes five ints, so record 3 starts at 15.
    int base = resultIndex * 5;
    // Adds the number of bits set among the top four bits of the record's second int to its fifth
    // int.
    return input[base + 4] + Integer.bitCount(input[base + 1] >>> 28);
  }

  public static final void writeField(int resultIndex, int value, int[] output) {
    int valueIndex = resultIndex * 5 + 1;
    // Keeps the top six bits of the second int and ORs in value, so value must fit in the low 26
    // bits or it alters the kept bits.
    output[valueIndex] = output[valueIndex] & 0xfc000000 | value;
  }

  public static final int binarySearchRange(ArrayList list, int key, int size) {
    int low = 0;
    // The list must be sorted by resolved location for the search to be valid.
    int high = list.size() - 1;

    while (low <= high) {
      int mid = (low + high) >>> 1;
      int fromIndex = ((RangeAnchor) list.get(mid)).location;
      // negative locations count from the end
      if (fromIndex < 0) {
        // With size 10, a location of -1 resolves to 9.
        fromIndex += size;
      }
      int keyInt = Checks.compare(fromIndex, key);
      if (keyInt < 0) {
        low = mid + 1;
      } else if (keyInt <= 0) {
        return mid;
      } else {
        high = mid - 1;
      }
    }
    return -(low + 1);
  }

  public static final void throwConcurrentModification() {
    throw new ConcurrentModificationException();
  }
}
