/*
 * A single Comparator whose kind field, fixed at construction, selects one of many orderings in
 * compare, each casting both arguments to the type that ordering expects. The orderings cover
 * focus targets by layout ancestry, semantics nodes and pairs by bounds, layout nodes by depth,
 * map entries by key or numeric value, strings, files by modification time, sizes by area,
 * candidate groups by preference index, and plain Comparable or Long values. Static constants hold
 * kinds 0 to 4 and 24; other kinds come from the public constructor.
 */
package unnamed;

import android.util.Size;

import java.io.File;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class SortComparator implements Comparator {

    public static final SortComparator BY_FOCUS_ANCESTRY;
    public static final SortComparator BY_BOUNDS_AREA;
    public static final SortComparator BY_HASH_ORDER;
    public static final SortComparator BY_BOUNDS_DESC;
    public static final SortComparator BY_BOUNDS_BOTTOM;
    public static final SortComparator BY_SIZE_ORDER;

    /**
     * Only read by compare; a kind with no case of its own, such as 24, uses the default branch.
     */
    public final int kind;

    static {
        BY_FOCUS_ANCESTRY = new SortComparator(0);
        BY_BOUNDS_AREA = new SortComparator(1);
        BY_HASH_ORDER = new SortComparator(2);
        BY_BOUNDS_DESC = new SortComparator(3);
        BY_BOUNDS_BOTTOM = new SortComparator(4);
        BY_SIZE_ORDER = new SortComparator(24);
    }

    public SortComparator(final int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(final Object o, final Object o2) {
        final int kind = this.kind;
        // Stays 0 and is returned wherever the two arguments rank equal.
        int b = 0;
        switch (kind) {
            // Default branch: both arguments are unboxed as Long and compared o against o2, so
            // smaller values sort first, e.g. 3 and 7 give a negative result; a non-Long argument
            // throws ClassCastException.
            default : {
                final long longValue = (Long) o2;
                final long longValue2 = (Long) o;
                return Long.compare(longValue2, longValue);
            }
            case 23 : {
                // Kind 23: natural ordering through Comparable.
                return ((Comparable) o).compareTo((Comparable) o2);
            }
            case 22 : {
                // Kind 22: map entries ordered by their String keys; a non-String key throws
                // ClassCastException.
                final Object key = ((Map.Entry)o).getKey();
                final Object key2 = ((Map.Entry)o2).getKey();
                return ((String)key).compareTo((String)key2);
            }
            case 21 : {
                // Kind 21: values are grouped first by the type code from ConstraintUtils; only
                // values of the same type are compared by content.
                final int type = ConstraintUtils.valueTypeOf(o);
                final int otherType = ConstraintUtils.valueTypeOf(o2);
                int result;
                if (type != otherType) {
                    // Differing types where either code is 0 end in a NullPointerException from
                    // throw null.
                    if (type == 0 || otherType == 0) {
                        throw null;
                    }
                    // Lower type codes sort first, e.g. codes 2 and 5 give -3.
                    result = type - otherType;
                }
                else {
                    // typeIndex 0 compares as Boolean, 1 as String, 2 as Long and 3 as Double; any
                    // other index throws.
                    final int index = ExceptionUtils.typeIndex(type);
                    if (index != 0) {
                        if (index != 1) {
                            if (index != 2) {
                                if (index != 3) {
                                    throw null;
                                }
                                result = ((Double)o).compareTo((Double)o2);
                            }
                            else {
                                result = ((Long)o).compareTo((Long)o2);
                            }
                        }
                        else {
                            result = ((String)o).compareTo((String)o2);
                        }
                    }
                    else {
                        result = ((Boolean)o).compareTo((Boolean)o2);
                    }
                }
                return result;
            }
            case 20 : {
                // Kinds 20 and 19 order by the key field through RangeUtils.compareValues.
                return RangeUtils.compareValues(((KeyedEntry)o).key, ((KeyedEntry)o2).key);
            }
            case 19 : {
                return RangeUtils.compareValues(((KeyedItem)o).key, ((KeyedItem)o2).key);
            }
            case 18 : {
                // Compares the highest code index found in each group.
                final Iterator iterator = ((CandidateGroup)o).specs.iterator();
                // The maximum is taken over every spec in the group, so one high-ranked code
                // decides the group's place.
                if (iterator.hasNext()) {
                    final CandidateSpec spec = (CandidateSpec)iterator.next();
                    Integer max = PreferenceOrders.CODE_ORDER.indexOf(new CodeKey(spec.code));
                    while (iterator.hasNext()) {
                        final CandidateSpec next = (CandidateSpec)iterator.next();
                        final Integer tmp = PreferenceOrders.CODE_ORDER.indexOf(new CodeKey(next.code));
                        if (max.compareTo(tmp) < 0) {
                            max = tmp;
                        }
                    }
                    final Iterator iterator2 = ((CandidateGroup)o2).specs.iterator();
                    if (iterator2.hasNext()) {
                        final CandidateSpec otherSpec = (CandidateSpec)iterator2.next();
                        Integer integer = PreferenceOrders.CODE_ORDER.indexOf(new CodeKey(otherSpec.code));
                        while (iterator2.hasNext()) {
                            final CandidateSpec next = (CandidateSpec)iterator2.next();
                            final Integer integer2 = PreferenceOrders.CODE_ORDER.indexOf(new CodeKey(next.code));
                            if (integer.compareTo(integer2) < 0) {
                                integer = integer2;
                            }
                        }
                        // The two group maxima decide the result, e.g. highest indexes 4 and 1 are
                        // passed to compareValues as 4 and 1.
                        return RangeUtils.compareValues(max, integer);
                    }
                }
                // Reached when either group has no specs; b is returned only if throwEmpty
                // returns.
                CollectionHelper.throwEmpty();
                return b;
            }
            case 17 : {
                // Compares the highest category index found in each group.
                final Iterator iterator = ((CandidateGroup)o).specs.iterator();
                if (iterator.hasNext()) {
                    final CandidateSpec spec = (CandidateSpec)iterator.next();
                    final List x2 = PreferenceOrders.CATEGORY_ORDER;
                    // getClass on the list acts as a null check before indexOf.
                    x2.getClass();
                    // List.indexOf returns -1 for a category not in CATEGORY_ORDER, so such a spec
                    // never raises the group maximum above a listed one.
                    Integer max = x2.indexOf(spec.category);
                    while (iterator.hasNext()) {
                        final CandidateSpec next = (CandidateSpec)iterator.next();
                        final List list2 = PreferenceOrders.CATEGORY_ORDER;
                        list2.getClass();
                        final Integer tmp = list2.indexOf(next.category);
                        if (max.compareTo(tmp) < 0) {
                            max = tmp;
                        }
                    }
                    final Iterator iterator2 = ((CandidateGroup)o2).specs.iterator();
                    if (iterator2.hasNext()) {
                        final CandidateSpec otherSpec = (CandidateSpec)iterator2.next();
                        final List list3 = PreferenceOrders.CATEGORY_ORDER;
                        list3.getClass();
                        Integer integer = list3.indexOf(otherSpec.category);
                        while (iterator2.hasNext()) {
                            final CandidateSpec next = (CandidateSpec)iterator2.next();
                            final List list4 = PreferenceOrders.CATEGORY_ORDER;
                            list4.getClass();
                            final Integer integer2 = list4.indexOf(next.category);
                            if (integer.compareTo(integer2) < 0) {
                                integer = integer2;
                            }
                        }
                        return RangeUtils.compareValues(max, integer);
                    }
                }
                // Same empty-group handling as kind 18.
                CollectionHelper.throwEmpty();
                return b;
            }
            case 16 : {
                // Kinds 16 and 15 both order map entries by their Integer keys.
                return RangeUtils.compareValues((Integer)((Map.Entry)o).getKey(), (Integer)((Map.Entry)o2).getKey());
            }
            case 15 : {
                return RangeUtils.compareValues((Integer)((Map.Entry)o).getKey(), (Integer)((Map.Entry)o2).getKey());
            }
            case 14 : {
                // Kind 14: the sign of the position difference gives the order, e.g. positions 2
                // and 5 give -3.
                return ((OrderedItem)o).position - ((OrderedItem)o2).position;
            }
            case 13 : {
                // Kind 13: File.lastModified returns 0L for a file that does not exist or cannot
                // be read, so such files compare with time 0.
                final long lastModified = ((File)o).lastModified();
                final long lastModified2 = ((File)o2).lastModified();
                return RangeUtils.compareValues(lastModified, lastModified2);
            }
            case 12 : {
                // Kind 12: o2's value is parsed first and passed as the first argument, so the
                // order is reversed relative to the other kinds.
                final String value = (String)((Map.Entry)o2).getValue();
                final Long parsed = StringUtil.toLongOrNull(value);
                // A value that does not parse as a long counts as 0, e.g. o holding "abc" and o2
                // holding "12" become compareValues(12, 0).
                final long fallback = 0L;
                long first;
                if (parsed != null) {
                    first = parsed;
                }
                else {
                    first = 0L;
                }
                final String value2 = (String)((Map.Entry)o).getValue();
                final Long otherParsed = StringUtil.toLongOrNull(value2);
                long second = fallback;
                if (otherParsed != null) {
                    second = otherParsed;
                }
                return RangeUtils.compareValues(first, second);
            }
            case 11 : {
                final Size size = (Size)o;
                // Kind 11: widening to long before multiplying keeps large areas exact, e.g. 50000
                // by 50000 is 2500000000, past the int range.
                final long area = (long) size.getWidth() * size.getHeight();
                final Size size2 = (Size)o2;
                final long otherArea = (long) size2.getWidth() * size2.getHeight();
                return RangeUtils.compareValues(area, otherArea);
            }
            case 10 : {
                // Kind 10: natural ordering, same as kind 23.
                return ((Comparable)o).compareTo(o2);
            }
            case 9 : {
                final LayoutTreeNode node = (LayoutTreeNode)o;
                final LayoutTreeNode otherNode = (LayoutTreeNode)o2;
                // Kind 9: depth compared o against o2, with ties broken by hashCode; kind 2 swaps
                // the depth arguments to reverse that part.
                int byDepth = SdkNameUtils.compare(node.depth, otherNode.depth);
                if (byDepth == 0) {
                    byDepth = SdkNameUtils.compare(node.hashCode(), otherNode.hashCode());
                }
                return byDepth;
            }
            case 8 : {
                // Kind 8: the pair's first element is cast to String and compared.
                return RangeUtils.compareValues((String)((StringPair)o).first, (String)((StringPair)o2).first);
            }
            case 7 : {
                final String s = (String)o;
                final String s2 = (String)o2;
                // The getClass calls reject null strings with a NullPointerException.
                s.getClass();
                s2.getClass();
                final int min = Math.min(s.length(), s2.length());
                // Characters before index 4 are skipped, so strings differing only there, e.g.
                // "aaaa1" and "bbbb1", compare equal.
                for (int i = 4; i < min; ++i) {
                    final char char1 = s.charAt(i);
                    final char char2 = s2.charAt(i);
                    if (char1 != char2) {
                        int order;
                        // The first differing character decides, reduced to exactly 1 or -1.
                        if (SdkNameUtils.compare(char1, char2) > 0) {
                            order = 1;
                        }
                        else {
                            order = -1;
                        }
                        return order;
                    }
                }
                final int length = s.length();
                final int length2 = s2.length();
                // With no differing character from index 4 on, the shorter string sorts first;
                // strings of up to four characters compare by length alone.
                if (length == length2) {
                    return b;
                }
                int order;
                if (length < length2) {
                    order = -1;
                }
                else {
                    order = 1;
                }
                return order;
            }
            case 6 : {
                // Kinds 6 and 5 both order by the stamp field.
                return RangeUtils.compareValues(((StampedItem)o).stamp, ((StampedItem)o2).stamp);
            }
            case 5 : {
                return RangeUtils.compareValues(((StampedItem)o).stamp, ((StampedItem)o2).stamp);
            }
            case 4 : {
                // Kind 4: the pair's first element is cast to BoundsRect; top decides, then
                // bottom, both ascending with Float.compare.
                final BoundsRect bounds = (BoundsRect) ((StringPair)o).first;
                final BoundsRect otherBounds = (BoundsRect) ((StringPair)o2).first;
                final int compare = Float.compare(bounds.top, otherBounds.top);
                if (compare == 0) {
                    return Float.compare(((BoundsRect)((StringPair)o).first).bottom, ((BoundsRect)((StringPair)o2).first).bottom);
                }
                return compare;
            }
            case 3 : {
                final SemanticsNode semanticsNode = (SemanticsNode) o;
                final SemanticsNode semanticsNode2 = (SemanticsNode) o2;
                final BoundsRect h = semanticsNode.bounds();
                final BoundsRect h2 = semanticsNode2.bounds();
                // Kind 3: right edge descending because the arguments are swapped, then top and
                // bottom ascending, then left edge descending.
                int compare3 = Float.compare(h2.right, h.right);
                if (compare3 == 0) {
                    compare3 = Float.compare(h.top, h2.top);
                    if (compare3 == 0) {
                        compare3 = Float.compare(h.bottom, h2.bottom);
                        if (compare3 == 0) {
                            compare3 = Float.compare(h2.left, h.left);
                        }
                    }
                }
                return compare3;
            }
            case 2 : {
                final LayoutTreeNode node = (LayoutTreeNode)o;
                final LayoutTreeNode otherNode = (LayoutTreeNode)o2;
                // Kind 2: the depth arguments are swapped relative to kind 9, while the hashCode
                // tiebreak keeps o first.
                final int byDepth = SdkNameUtils.compare(otherNode.depth, node.depth);
                return byDepth == 0 ? SdkNameUtils.compare(node.hashCode(), otherNode.hashCode()) : byDepth;
            }
            case 1 : {
                final SemanticsNode semanticsNode3 = (SemanticsNode) o;
                final SemanticsNode semanticsNode4 = (SemanticsNode) o2;
                final BoundsRect h3 = semanticsNode3.bounds();
                final BoundsRect h4 = semanticsNode4.bounds();
                // Kind 1: left, top, bottom and right edges in that priority, each ascending, so
                // only full ties return 0.
                int compare = Float.compare(h3.left, h4.left);
                if (compare == 0) {
                    compare = Float.compare(h3.top, h4.top);
                    if (compare == 0) {
                        compare = Float.compare(h3.bottom, h4.bottom);
                        if (compare == 0) {
                            compare = Float.compare(h3.right, h4.right);
                        }
                    }
                }
                return compare;
            }
            case 0 : {
                final FocusTarget first = (FocusTarget) o;
                final FocusTarget second = (FocusTarget) o2;
                // Kind 0: when both targets are placed, their layout nodes are compared by
                // ancestry; the same node on both sides returns 0.
                if (FocusChecks.isPlaced(first) && FocusChecks.isPlaced(second)) {
                    LayoutTreeNode node = NodeLookup.layoutNodeOf(first);
                    LayoutTreeNode otherNode = NodeLookup.layoutNodeOf(second);
                    if (!SdkNameUtils.areEqual(node, otherNode)) {
                        // Ancestor chains are built root first, so index 0 is the root.
                        Object[] path = new LayoutTreeNode[16];
                        int pathSize = 0;
                        // Each node is shifted in at index 0, and the array doubles when full,
                        // starting from 16 slots.
                        for (; node != null; node = node.parent()) {
                            final int needed = pathSize + 1;
                            if (path.length < needed) {
                                final int length = path.length;
                                final Object[] grown = new Object[Math.max(needed, length * 2)];
                                System.arraycopy(path, 0, grown, 0, length);
                                path = grown;
                            }
                            if (pathSize != 0) {
                                System.arraycopy(path, 0, path, 1, pathSize);
                            }
                            path[0] = node;
                            pathSize++;
                        }
                        Object[] otherPath = new LayoutTreeNode[16];
                        int otherSize = 0;
                        for (; otherNode != null; otherNode = otherNode.parent()) {
                            final int needed = otherSize + 1;
                            if (otherPath.length < needed) {
                                final int length = otherPath.length;
                                final Object[] grown = new Object[Math.max(needed, length * 2)];
                                System.arraycopy(otherPath, 0, grown, 0, length);
                                otherPath = grown;
                            }
                            if (otherSize != 0) {
                                System.arraycopy(otherPath, 0, otherPath, 1, otherSize);
                            }
                            otherPath[0] = otherNode;
                            otherSize++;
                        }
                        // Last index both chains share, e.g. chains of 3 and 5 nodes give 2; a
                        // null layout node yields an empty chain and -1, skipping the walk.
                        final int min = Math.min(pathSize - 1, otherSize - 1);
                        if (min >= 0) {
                            int i = 0;
                            while (true) {
                                if (!SdkNameUtils.areEqual(path[i], otherPath[i])) {
                                    // Walking down from the root, the first pair of ancestors that
                                    // differ ranks the targets by placeOrder.
                                    return SdkNameUtils.compare(((LayoutTreeNode) path[i]).placeOrder(), ((LayoutTreeNode) otherPath[i]).placeOrder());
                                }
                                if (i == min) {
                                    break;
                                }
                                i++;
                            }
                        }
                        // Reached when no ancestor pair differs, such as when one node is an
                        // ancestor of the other; if reportError returns, the result is 0.
                        ErrorLog.reportError("Could not find a common ancestor between the two FocusModifiers.");
                    }
                }
                else {
                    // If only one target is placed, the placed target sorts first; if neither is
                    // placed, they rank equal.
                    if (FocusChecks.isPlaced(first)) {
                        return -1;
                    }
                    if (FocusChecks.isPlaced(second)) {
                        return 1;
                    }
                }
                return 0;
            }
        }
    }
}
