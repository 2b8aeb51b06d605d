/*
 * Binary search over an ascending long array, returning key's index, or -(insertion point + 1)
 * when key is absent; e.g. searching for 5 in {1, 3, 7} ends with lo at 2 and returns -3.
 */
package unnamed;

public abstract class LongSearch {
    public static final int binarySearch(long[] values, long key) {
        int hi = values.length - 1;
        int lo = 0;
        while (lo <= hi) {
            // + binds tighter than >>>, so this is (lo + hi) >>> 1, which stays correct even if
            // the sum overflows int.
            int mid = lo + hi >>> 1;
            long midVal = values[mid];
            if (key > midVal) lo = mid + 1;
            else if (key >= midVal) return mid;
            else hi = mid - 1;
        }
        lo++;
        return -lo;
    }
}
