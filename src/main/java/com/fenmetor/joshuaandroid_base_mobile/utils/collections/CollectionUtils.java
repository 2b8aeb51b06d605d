package com.fenmetor.joshuaandroid_base_mobile.utils.collections;

import androidx.core.util.Pair;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Small collection and array helpers.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        // Null counts as empty.
        return collection == null || collection.isEmpty();
    }

    /**
     * A map of the pairs in the given order; a later pair with the same key wins.
     */
    @SafeVarargs
    public static <K, V> Map<K, V> asMap(Pair<K, V>... pairs) {
        // LinkedHashMap keeps the pairs' order; a repeated key takes the later value but keeps its
        // first position.
        Map<K, V> map = new LinkedHashMap<>();
        if (pairs != null) {
            for (Pair<K, V> pair : pairs) {
                // Null pairs are skipped.
                if (pair != null) {
                    map.put(pair.first, pair.second);
                }
            }
        }
        return map;
    }

    /**
     * first followed by second in a new array; a null array counts as empty.
     */
    public static byte[] concatByteArrays(byte[] first, byte[] second) {
        byte[] a = first != null ? first : new byte[0];
        byte[] b = second != null ? second : new byte[0];
        // For example, 3 and 2 bytes give a 5-byte array with second starting at index 3.
        byte[] result = new byte[a.length + b.length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }
}
