/*
 * Pairs a service model with a StateBox that starts at 0.
 */
package unnamed;

public final class ServiceHolder {
	public final ServiceContract service;
	public final StateBox holder;

	public ServiceHolder(ServiceModel serviceModel) {
		this.service = serviceModel;
		this.holder = new StateBox(0);
	}
}
