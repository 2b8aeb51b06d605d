/*
 * Creates one shared instance and, when the class loads, builds a ClassRegistry. The registry
 * registers Registrable five times over a ClassFactory started at 1, with each inner registration
 * wrapped in withDepth 2 through 5.
 */
package unnamed;

public final class ClassTypeRegistry implements PairConsumer {
   public static final ClassTypeRegistry instance = new ClassTypeRegistry();

   static {
      Class<Registrable> first = Registrable.class;
      Class<Registrable> second = Registrable.class;
      Class<Registrable> third = Registrable.class;
      Class<Registrable> fourth = Registrable.class;
      ClassRegistry.build(
         ClassRegistry.register(
            Registrable.class,
            ClassRegistry.withDepth(
               ClassRegistry.register(fourth, ClassRegistry.withDepth(ClassRegistry.register(third, ClassRegistry.withDepth(ClassRegistry.register(second, ClassRegistry.withDepth(ClassRegistry.register(first, new ClassFactory(1)), 2)), 3)), 4)),
               5
            )
         )
      );
   }

   @Override
   public void accept(Object context, Object registry) {
      // accept never returns normally; it always throws the error ErrorFactory creates from the
      // context, and it ignores the registry.
      throw ErrorFactory.create(context);
   }
}
