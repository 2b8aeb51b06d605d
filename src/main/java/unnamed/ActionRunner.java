/*
 * Runs one of several fixed actions on a shared host, picked by an integer id set at construction;
 * run does the action and returns Unit. Ids 0 and 1 launch the same coroutine in the host's scope.
 * Ids 2 to 4 pass a fixed web address to host.g, id 8 calls host.h(null) and then opens an
 * address, and every other id, including any unlisted value, only calls host.h(null).
 */
package unnamed;

public final class ActionRunner implements ViewModel {
    public final int actionId;
    public final ActionHost host;

    public ActionRunner(ActionHost host, int actionId) {
        this.actionId = actionId;
        this.host = host;
    }

    @Override
    public final Object run() {
        switch (actionId) {
            case 0:
                host.getClass();
                // The trailing 3 sets both default bits, so the null context and null start are
                // replaced by the empty context and the DEFAULT start.
                Coroutines.startCoroutineWithDefaults(ViewModelScope.a(host), null, null, new ActionLauncher(host, null, 2), 3);
                return Unit.INSTANCE;
            case 1:
                host.getClass();
                Coroutines.startCoroutineWithDefaults(ViewModelScope.a(host), null, null, new ActionLauncher(host, null, 2), 3);
                return Unit.INSTANCE;
            case 2:
                host.c.getClass();
                host.g("https://play.google.com/store/account/subscriptions?package=com.example.app");
                return Unit.INSTANCE;
            case 3:
                host.c.getClass();
                host.g("https://company.example/terms-of-service/");
                return Unit.INSTANCE;
            case 4:
                host.c.getClass();
                host.g("https://company.example/privacy-policy/");
                return Unit.INSTANCE;
            case 5:
                host.h(null);
                return Unit.INSTANCE;
            case 6:
                host.h(null);
                return Unit.INSTANCE;
            case 7:
                host.h(null);
                return Unit.INSTANCE;
            case 8:
                host.h(null);
                host.c.getClass();
                host.g("https://play.google.com/store/account/subscriptions?package=com.example.app");
                return Unit.INSTANCE;
            default:
                host.h(null);
                return Unit.INSTANCE;
        }
    }
}
