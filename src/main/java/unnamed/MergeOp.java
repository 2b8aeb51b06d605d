/*
 * Provides fixed two-argument merge functions. Each constant is a MergeOp whose mode picks its
 * behavior: several keep the first argument, LIST_CONCAT joins lists, RESULT_MERGE combines two
 * labeled actions field by field, FIRST_NON_NULL prefers a non-null first argument, and
 * COMPARE_ELEVATION compares two semantics nodes by a float property. Every constant carries int
 * value 2, exposed through getValue.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class MergeOp extends IntValueBase implements SuspendFunction2 {
    public static final MergeOp BOOLEAN_FIRST;
    public static final MergeOp COMPARE_ELEVATION;
    public static final MergeOp FIRST_NON_NULL;
    public static final MergeOp FLOAT_FIRST;
    public static final MergeOp LIST_CONCAT;
    public static final MergeOp RESULT_MERGE;
    public static final MergeOp STRING_FIRST;
    public static final MergeOp TEXT_FIRST;
    /**
     * Picks the branch in invoke. The constants use 0 to 7, and any other value reaches the
     * comparison branch.
     */
    public final int mode;

    static {
        MergeOp stringFirst = new MergeOp(2, 0);
        STRING_FIRST = stringFirst;
        MergeOp listConcat = new MergeOp(2, 1);
        LIST_CONCAT = listConcat;
        MergeOp floatFirst = new MergeOp(2, 2);
        FLOAT_FIRST = floatFirst;
        MergeOp textFirst = new MergeOp(2, 3);
        TEXT_FIRST = textFirst;
        MergeOp booleanFirst = new MergeOp(2, 4);
        BOOLEAN_FIRST = booleanFirst;
        MergeOp resultMerge = new MergeOp(2, 5);
        RESULT_MERGE = resultMerge;
        MergeOp firstNonNull = new MergeOp(2, 6);
        FIRST_NON_NULL = firstNonNull;
        MergeOp compareElevation = new MergeOp(2, 7);
        COMPARE_ELEVATION = compareElevation;
    }

    public MergeOp(int val, int mode) {
        super(val);
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        switch (mode) {
            case 0: {
                String s1 = (String)a;
                String s2 = (String)b;
                return s1;
            }
            // A null first list returns the second list as given. Otherwise a new list holds the
            // first list's items followed by the second's; for example, [a] and [b, c] give [a, b,
            // c], and neither input list is modified.
            case 1: {
                List list1 = (List)a;
                List list2 = (List)b;
                if (list1 != null) {
                    List combinedList = new ArrayList(list1);
                    combinedList.addAll(list2);
                    b = combinedList;
                }
                return b;
            }
            // The second argument is unboxed only so that a null or non-number fails. The first is
            // returned even when it is null.
            case 2: {
                Float f1 = (Float)a;
                ((Number)b).floatValue();
                return f1;
            }
            case 3: {
                String s1 = (String)a;
                String s2 = (String)b;
                return s1;
            }
            case 4: {
                Boolean bl1 = (Boolean)a;
                ((Boolean)b).booleanValue();
                return bl1;
            }
            // Each field comes from the first action unless the first is null or that field is
            // null. So a first action with only a label keeps its label and takes the second
            // action's action.
            case 5: {
                String label;
                LabeledAction first = (LabeledAction)a;
                LabeledAction second = (LabeledAction)b;
                if (first != null && (label = first.a) != null) {
                } else {
                    label = second.a;
                }

                ActionFunction action;
                if (first != null && (action = first.b) != null) {
                } else {
                    action = second.b;
                }

                return new LabeledAction(label, action);
            }
            case 6: {
                return a == null ? b : a;
            }
            // Returns the Float.compare result boxed. A missing property counts as 0, so a node
            // with value 2 compared with a node that has no value gives 1.
            default: {
                SemanticsNode first = (SemanticsNode)a;
                SemanticsNode second = (SemanticsNode)b;
                Object zero = 0.0F;
                SemanticsConfigHolder holder = first.d;
                SemanticsKey key = SemanticsProperties.t;
                Object firstValue = holder.X.g(key);
                float floatValue = ((Number)(firstValue == null ? zero : firstValue)).floatValue();
                Object secondValue = second.d.X.g(key);
                return Float.compare(floatValue, ((Number)(secondValue != null ? secondValue : zero)).floatValue());
            }
        }
    }
}
