/*
 * Applier that, when applied, adds its popup view to the window manager with the view's own layout
 * params, configures it with the captured callback, config, key and options, and hands back a
 * DisposeAction for that view.
 */
package unnamed;

public final class ViewLoader extends LambdaBase implements Applier {
   public final PopupView $view;
   public final ViewModel $callback;
   public final PopupConfig $scope;
   public final String $key;
   public final DisplayOptions $options;

   public ViewLoader(PopupView view, ViewModel callback, PopupConfig scope, String key, DisplayOptions options) {
      this.$view = view;
      this.$callback = callback;
      this.$scope = scope;
      this.$key = key;
      this.$options = options;
      super(1);
   }

   @Override
   public final Object apply(Object input) {
      PopupView view = this.$view;
      // Attach the view to its window before setting it up.
      view.windowManager.addView(view, view.layoutParams);
      ViewModel callback = this.$callback;
      PopupConfig scope = this.$scope;
      String key = this.$key;
      DisplayOptions options = this.$options;
      view.setup(callback, scope, key, options);
      // The input argument is never read; the result pairs kind 3 with this view.
      return new DisposeAction(3, view);
   }
}
