/*
 * A stateless consumer that throws on every accept. Loading the class also registers a service
 * binding for RegisteredService, wrapped with order 2.
 */
package unnamed;

public final class FailingConsumer implements Consumer2 {
    public static final FailingConsumer INSTANCE = new FailingConsumer();

    static {
        Class<RegisteredService> type = RegisteredService.class;
        Registrations.register(Registrations.bind(RegisteredService.class,
                Registrations.withOrder(Registrations.bind(type, new ServiceBinding(1)), 2)));
    }

    @Override
    public final void accept(Object value, Object extra) {
        // The exception is built from value alone, and extra is ignored.
        throw Failures.toException(value);
    }
}
