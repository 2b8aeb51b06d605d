/*
 * Two-argument function that applies the stored scale steps to a ScaleTarget with a float amount.
 * A kind of 0 passes true to ScaleSteps.apply, and any other kind passes false.
 */
package unnamed;

public final class ReplayFilterFunction extends ArityLambda implements SuspendFunction2 {
	public final int kind;
	public final ScaleStep[] filters;

	public ReplayFilterFunction(ScaleStep[] steps, int i) {
		super(2);
		this.kind = i;
		this.filters = steps;
	}

	@Override
	public final Object invoke(Object dispatchReceiver, Object extensionReceiver) {
		int kind = this.kind;
		ScaleStep[] filters = this.filters;
		switch (kind) {
			case 0:
				// The second argument may be any Number and is narrowed to float.
				return ScaleSteps.apply((ScaleTarget) dispatchReceiver, true, filters, ((Number) extensionReceiver).floatValue());
			default:
				return ScaleSteps.apply((ScaleTarget) dispatchReceiver, false, filters, ((Number) extensionReceiver).floatValue());
		}
	}
}
