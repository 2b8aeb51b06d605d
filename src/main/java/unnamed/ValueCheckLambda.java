/*
 * Checks whether an ActionRequest is the one its current state holds. Variants 0 and 1 return
 * false for a null request and otherwise defer to variant 2.
 */
package unnamed;

public final class ValueCheckLambda implements ViewModel {

    public final int variant;
    public final ActionRequest request;

    public ValueCheckLambda(ActionRequest request, int variant) {
        this.variant = variant;
        this.request = request;
    }

    @Override
    public final Object invoke() {
        int kind = variant;
        boolean fallback = false;
        ActionRequest request = this.request;
        switch (kind) {
            case 0:
                return request != null ? ((Boolean) new ValueCheckLambda(request, 2).invoke()).booleanValue() : fallback;
            case 1:
                return request != null ? ((Boolean) new ValueCheckLambda(request, 2).invoke()).booleanValue() : fallback;
            default:
                {
                    // Compares the request's id with the id of the request inside the current
                    // snapshot, or with null when there is no snapshot.
                    RequestId id = request.id;
                    RequestSnapshot value = (RequestSnapshot) request.current.getValue();
                    return Equality.areEqual(id, value != null ? value.request.id : null);
                }
        }
    }
}
