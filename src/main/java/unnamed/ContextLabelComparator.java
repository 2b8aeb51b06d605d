/*
 * Orders `ModelRequest` objects by the localized label of their code. Each label is looked up
 * through the stored `Context`, with an empty default, and the two labels are compared with
 * `RangeUtils.compareLabels`. Both branches of the switch are identical, so every `kind` value
 * sorts the same way.
 */
package unnamed;

import android.content.Context;

import java.util.Comparator;

public final class ContextLabelComparator implements Comparator {
    public final int kind;
    public final Context context;

    public ContextLabelComparator(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        int i = this.kind;
        Context context = this.context;
        switch (i) {
            case 0:
                // Both arguments are cast to `ModelRequest`, so any other type throws
                // `ClassCastException`.
                return RangeUtils.compareLabels(LocalizedLabels.getLabel(context, ((ModelRequest) left).code, ""), LocalizedLabels.getLabel(context, ((ModelRequest) right).code, ""));
            default:
                return RangeUtils.compareLabels(LocalizedLabels.getLabel(context, ((ModelRequest) left).code, ""), LocalizedLabels.getLabel(context, ((ModelRequest) right).code, ""));
        }
    }
}
