/*
 * Captures every argument of DraggableSheetLayout.layout so that h can repeat the call. The
 * constructor stores fifteen values in matching fields. h casts its first argument to fp0 and uses
 * it as the composer, passes all fifteen fields back to layout unchanged and in the same order,
 * and then returns wj5.a.
 */
package unnamed;

public final class ComposeFieldHandler implements bw1 {

   public final AnimatedOffset $dragOffset$delegate;
   public final CoroutineScope2 $onBigTextModeChanged;
   public final lv1 $scope;
   public final nv1 $bottomSheetHeight;
   public final SheetMetrics $bottomSheetSpacing;
   public final TextLabel $dragHandleDescription;
   public final float $dragHandleA;
   public final boolean $dragHandleEnabled;
   public final ColorSpec $dragHandleContainerColor;
   public final long $collapseDuration;
   public final long $collapseDelay;
   public final float $targetCollapseFraction;
   public final bw1 $topBar;
   public final bw1 $bottomSheet;
   public final ContentSlot $shouldShowCollapseButton;

    public ComposeFieldHandler(AnimatedOffset ref, CoroutineScope2 onBigTextModeChanged, lv1 scope, nv1 bottomSheetHeight, SheetMetrics bottomSheetSpacing, TextLabel dragHandleDescription, float dragHandleA, boolean dragHandleEnabled, ColorSpec dragHandleContainerColor, long collapseDuration, long collapseDelay, float alpha, bw1 topBar, bw1 bottomSheet, ContentSlot shouldShowCollapseButton, int changed) {
        this.$dragOffset$delegate = ref;
        this.$onBigTextModeChanged = onBigTextModeChanged;
        this.$scope = scope;
        this.$bottomSheetHeight = bottomSheetHeight;
        this.$bottomSheetSpacing = bottomSheetSpacing;
        this.$dragHandleDescription = dragHandleDescription;
        this.$dragHandleA = dragHandleA;
        this.$dragHandleEnabled = dragHandleEnabled;
        this.$dragHandleContainerColor = dragHandleContainerColor;
        this.$collapseDuration = collapseDuration;
        this.$collapseDelay = collapseDelay;
        // The alpha parameter is stored in $targetCollapseFraction, which layout receives as its
        // twelfth argument.
        this.$targetCollapseFraction = alpha;
        this.$topBar = topBar;
        this.$bottomSheet = bottomSheet;
        this.$shouldShowCollapseButton = shouldShowCollapseButton;
    }

  @Override
  public final Object h(Object composerArg, Object changedArg) {
      fp0 composer = (fp0)composerArg;
      // The flags handed to layout come from pe7.b(71). They are the same on every call, whatever
      // changedArg holds.
      int updatedChanged = pe7.b(71);

      // Argument order must match layout's parameter list exactly. Several fields share a type
      // (two longs, two floats, two bw1 slots), so swapping any pair would still compile but would
      // pass the wrong values.
      DraggableSheetLayout.layout(this.$dragOffset$delegate, this.$onBigTextModeChanged, this.$scope, this.$bottomSheetHeight, this.$bottomSheetSpacing, this.$dragHandleDescription, this.$dragHandleA, this.$dragHandleEnabled, this.$dragHandleContainerColor, this.$collapseDuration, this.$collapseDelay, this.$targetCollapseFraction, this.$topBar, this.$bottomSheet, this.$shouldShowCollapseButton, composer, updatedChanged);
      return wj5.a;
   }
}
