/*
 * Function object holding every argument of one ContentLayout.render call; invoking it with a
 * Composer as the first argument replays that call, ignoring the second argument and returning
 * Unit.INSTANCE.
 */
package unnamed;

public final class ContentWrapper implements SuspendFunction2 {
   /**
    * Fields follow render's parameter order, except that the Composer and the updated flags are
    * inserted before $default when the call is made.
    */
   public final Modifier $modifier;
   public final SuspendFunction2 $header;
   public final SuspendFunction2 $body;
   public final SuspendFunction2 $footer;
   public final SuspendFunction2 $actions;
   public final int $bodyPadding;
   public final long $headerColor;
   public final long $footerColor;
   public final ContentShape $shape;
   public final ContentSlot $elevation;
   public final int $changed;
   public final int $default;

   public ContentWrapper(Modifier modifier, SuspendFunction2 header, SuspendFunction2 body, SuspendFunction2 footer, SuspendFunction2 actions, int bodyPadding, long headerColor, long footerColor, ContentShape shape, ContentSlot elevation, int changed, int defaults) {
      this.$modifier = modifier;
      this.$header = header;
      this.$body = body;
      this.$footer = footer;
      this.$actions = actions;
      this.$bodyPadding = bodyPadding;
      this.$headerColor = headerColor;
      this.$footerColor = footerColor;
      this.$shape = shape;
      this.$elevation = elevation;
      this.$changed = changed;
      this.$default = defaults;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      Composer $composer = (Composer) first;
      // The stored $changed has its low bit forced on before it goes through ChangedFlags.update,
      // while $default is passed through untouched.
      int it = ChangedFlags.update(this.$changed | 1);
      ContentLayout.render(this.$modifier, this.$header, this.$body, this.$footer, this.$actions, this.$bodyPadding, this.$headerColor, this.$footerColor, this.$shape, this.$elevation, $composer, it, this.$default);
      return Unit.INSTANCE;
   }
}
