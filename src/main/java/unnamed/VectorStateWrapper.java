/*
 * Drawable constant state that wraps a framework state producing VectorDrawable instances. Theme
 * and configuration queries are answered by the wrapped state. Each newDrawable variant builds a
 * fresh CompatVectorDrawable whose delegate is a new VectorDrawable from the wrapped state,
 * created with the same resources and theme arguments. The cast fails unless the wrapped state
 * produces VectorDrawable objects.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

public final class VectorStateWrapper extends Drawable.ConstantState {
	public final Drawable.ConstantState constantState;

	public VectorStateWrapper(Drawable.ConstantState frameworkConstantState) {
		this.constantState = frameworkConstantState;
	}

	@Override
	public final boolean canApplyTheme() {
		return this.constantState.canApplyTheme();
	}

	@Override
	public int getChangingConfigurations() {
		return this.constantState.getChangingConfigurations();
	}

	@Override
	public final Drawable newDrawable() {
		// Each call returns an independent wrapper with its own delegate.
		DelegatingDrawable wrapper = new CompatVectorDrawable();
		wrapper.delegate = (VectorDrawable) this.constantState.newDrawable();
		return wrapper;
	}

	@Override
	public final Drawable newDrawable(Resources res) {
		DelegatingDrawable wrapper = new CompatVectorDrawable();
		wrapper.delegate = (VectorDrawable) this.constantState.newDrawable(res);
		return wrapper;
	}

	@Override
	public final Drawable newDrawable(Resources res, Resources.Theme theme) {
		DelegatingDrawable wrapper = new CompatVectorDrawable();
		wrapper.delegate = (VectorDrawable) this.constantState.newDrawable(res, theme);
		return wrapper;
	}
}
