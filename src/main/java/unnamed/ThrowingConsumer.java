/*
 * Shared consumer that hands its first argument to Exceptions.rethrow instead of consuming it and
 * ignores its second argument. Loading the class also registers a nested handler chain with
 * HandlerRegistry.
 */
package unnamed;

public final class ThrowingConsumer implements Consumer2 {
    public static final ThrowingConsumer INSTANCE = new ThrowingConsumer();

    static {
        Class<LinkedHandler> firstClass = LinkedHandler.class;
        Class<LinkedHandler> secondClass = LinkedHandler.class;
        Class<LinkedHandler> thirdClass = LinkedHandler.class;
        // Builds the nested handler chain at levels 2, 3 and 4
        HandlerRegistry.register(HandlerRegistry.link(LinkedHandler.class, HandlerRegistry.withLevel(HandlerRegistry.link(thirdClass, HandlerRegistry.withLevel(HandlerRegistry.link(secondClass, HandlerRegistry.withLevel(HandlerRegistry.link(firstClass, new RootHandler(1)), 2)), 3)), 4)));
    }

    @Override
    public final void accept(Object value, Object other) {
        // value goes to Exceptions.rethrow as it is, and the throw means this method never returns
        // normally.
        throw Exceptions.rethrow(value);
    }
}
