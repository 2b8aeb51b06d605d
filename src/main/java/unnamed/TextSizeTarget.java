/*
 * An adapter that routes minimum and maximum size calls to static helpers on AppCompatTextView for
 * the one view it wraps.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatTextView;

public class TextSizeTarget extends ViewDelegate {
    public final AppCompatTextView view;

    public TextSizeTarget(AppCompatTextView appCompatTextView) {
        super(9, appCompatTextView);
        this.view = appCompatTextView;
    }

    @Override
    public final void applyMinSize(int i) {
        AppCompatTextView.d(this.view, i);
    }

    @Override
    public final void applyMaxSize(int i) {
        AppCompatTextView.e(this.view, i);
    }
}
