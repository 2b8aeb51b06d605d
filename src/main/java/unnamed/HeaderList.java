/*
 * Holds headers as one flat array of alternating names and values, so pair i sits at indexes 2i
 * and 2i+1. name and value read those slots and log a warning before returning null when a slot
 * gives null. get scans names from the end, while iterator and toString walk pairs 0 to size() -
 * 1.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

// Header names and values stored alternately in one array.
public final class HeaderList implements Iterable, MappedMarker {
    /**
     * Zero-length array, so size() is 0 and iteration yields nothing.
     */
    public static final HeaderList EMPTY = new HeaderList(new String[0]);
    public final String[] namesAndValues;

    public HeaderList(String[] namesAndValues) {
        this.namesAndValues = namesAndValues;
    }

    // Last value for the name, matched case-insensitively.
    public final String get(String name) {
        String[] strArr = this.namesAndValues;
        // Starts at the last name slot and steps back two at a time, so the latest duplicate name
        // wins; for length 6 it checks slots 4, 2, then 0 and returns the value in the slot after
        // the match.
        int index = strArr.length - 2;
        int last = ProgressionUtil.lastElement(index, 0, -2);
        if (last <= index) {
            for (; !name.equalsIgnoreCase(strArr[index]); index -= 2) {
                if (index == last) {
                    return null;
                }
            }
            index++;
            return strArr[index];
        }
        return null;
    }

    public final String name(int i) {
        // When the name slot for pair i yields null, logs "name[i]" and returns null instead of
        // throwing.
        String str = (String) ArrayUtils.getOrNull(i * 2, this.namesAndValues);
        if (str != null) {
            return str;
        }
        Logging.warn(Texts.concat("name[", i, ']'));
        return null;
    }

    public final ListBuilder newBuilder() {
        ListBuilder builder = new ListBuilder(1);
        ArrayList items = builder.items;
        // Copies every entry, names and values alike, into the builder's own list, so later
        // builder edits leave this array untouched.
        List values = Arrays.asList(this.namesAndValues);
        items.addAll(values);
        return builder;
    }

    public final String value(int i) {
        String str = (String) ArrayUtils.getOrNull(i * 2 + 1, this.namesAndValues);
        if (str != null) {
            return str;
        }
        Logging.warn(Texts.concat("value[", i, ']'));
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares entries in order and case-sensitively, so the same headers in another order or
        // name case are unequal.
        return (obj instanceof HeaderList) && Arrays.equals(this.namesAndValues, ((HeaderList) obj).namesAndValues);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.namesAndValues);
    }

    @Override
    public final Iterator iterator() {
        // Builds all pairs up front, so the iterator reflects the array at the time of the call.
        int size = size();
        PairValue[] pairArr = new PairValue[size];
        for (int i = 0; i < size; i++) {
            pairArr[i] = new PairValue(name(i), value(i));
        }
        return new ArrayIterator(pairArr);
    }

    public final int size() {
        // Integer division drops a trailing unpaired entry; length 5 gives 2.
        return this.namesAndValues.length / 2;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        int size = size();
        for (int i = 0; i < size; i++) {
            String name = name(i);
            String value = value(i);
            sb.append(name);
            sb.append(": ");
            // Hide values of sensitive headers
            if (Redaction.isSensitive(name)) {
                value = "\u2588\u2588";
            }
            sb.append(value);
            sb.append("\n");
        }
        return sb.toString();
    }
}
