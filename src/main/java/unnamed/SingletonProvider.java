/*
 * Provides, through get, the SharedState that the constructor wraps in a ValueHolder; INSTANCE is
 * one provider created at class initialization.
 */
package unnamed;

public final class SingletonProvider implements InstanceProvider {

   public static final SingletonProvider INSTANCE = new SingletonProvider();

   public final ValueHolder holder;

   public SingletonProvider() {
      SharedState state = new SharedState();
      holder = new ValueHolder(state);
   }

   @Override
   public final Object get() {
      return (SharedState) holder.value;
   }
}
