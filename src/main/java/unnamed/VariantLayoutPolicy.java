/*
 * Measure policy that lays out children through an ArrangementStrategy and tags the placement with
 * its variant number. measure reads both holders around a call to alignment.arrange, which returns
 * a packed size and fills a map. It then reports that size to context.layout together with a
 * PlacementBlock given the same list and map. The intrinsic queries defer to UtilityFunctions with
 * this policy. Every variant runs identical steps; only the tag handed to PlacementBlock differs,
 * and any variant outside 0 to 8 is tagged 9.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.List;

public final class VariantLayoutPolicy implements MeasureRules {
    /**
     * Chooses only the tag given to PlacementBlock in measure; layout sizes do not depend on it.
     */
    public final int variant;
    /**
     * measure calls getValue on it before arranging and discards the result, so only the effect of
     * the call matters.
     */
    public final MutableValueHolder contentRef;
    public final ArrangementStrategy alignment;
    public final SpacingSpec spacing;
    /**
     * Read through getValue after arrange and before layout; the value itself is discarded.
     */
    public final MutableValueHolder offsetRef;

    public VariantLayoutPolicy(MutableValueHolder contentRef, ArrangementStrategy alignment, SpacingSpec spacing, MutableValueHolder offsetRef, int variant) {
        this.variant = variant;
        this.contentRef = contentRef;
        this.alignment = alignment;
        this.spacing = spacing;
        this.offsetRef = offsetRef;
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicScope scope, List list, int size) {
        int variant = this.variant;
        return UtilityFunctions.defaultMaxIntrinsicHeight(this, scope, list, size);
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicScope scope, List list, int size) {
        int variant = this.variant;
        return UtilityFunctions.defaultMaxIntrinsicWidth(this, scope, list, size);
    }

    @Override
    public final MeasureOutcome measure(MeasureContext context, List list, long constraints) {
        int variant = this.variant;
        // layout's third argument is always an empty map.
        EmptyMap placement = EmptyMap.INSTANCE;
        ArrangementStrategy alignment = this.alignment;
        ValueHolder offsetRef = this.offsetRef;
        ValueHolder contentRef = this.contentRef;
        switch (variant) {
            case 0: {
                // A LinkedHashMap keeps insertion order, so PlacementBlock sees the entries in the
                // order arrange added them.
                LinkedHashMap map = new LinkedHashMap();
                // Read before arrange, with offsetRef read after it; every case keeps this order.
                contentRef.getValue();
                LayoutOrientation layoutDirection = context.getLayoutDirection();
                SpacingSpec spacing = this.spacing;
                // arrange packs two sizes into one long: the high 32 bits become layout's first
                // size argument and the low 32 bits its second. E.g. 0x0000006400000032 gives 100
                // and 50.
                long packed = this.alignment.arrange(constraints, layoutDirection, spacing, list, map);
                offsetRef.getValue();
                // PlacementBlock receives the same list and the map that arrange just filled, with
                // tag 0.
                return context.layout((int) (packed >> 32), (int) (packed & 0xffffffffL), placement, new PlacementBlock(alignment, list, map, 0));
            }
            // Cases 1 through 8 repeat case 0 step for step; only the tag passed to PlacementBlock
            // changes.
            case 1: {
                LinkedHashMap map = new LinkedHashMap();
                contentRef.getValue();
                LayoutOrientation layoutDirection = context.getLayoutDirection();
                SpacingSpec spacing = this.spacing;
                long packed = this.alignment.arrange(constraints, layoutDirection, spacing, list, map);
                offsetRef.getValue();
                return context.layout((int) (packed >> 32), (int) (packed & 0xffffffffL), placement, new PlacementBlock(alignment, list, map, 1));
            }
            case 2: {
                LinkedHashMap map = new LinkedHashMap();
                contentRef.getValue();
                LayoutOrientation layoutDirection = context.getLayoutDirection();
                SpacingSpec spacing = this.spacing;
                long packed = this.alignment.arrange(constraints, layoutDirection, spacing, list, map);
                offsetRef.getValue();
                return context.layout((int) (packed >> 32), (int) (packed & 0xffffffffL), placement, new PlacementBlock(alignment, list, map, 2));
            }
            case 3: {
                LinkedHashMap map = new LinkedHashMap();
                contentRef.getValue();
                LayoutOrientation layoutDirection = context.getLayoutDirection();
                SpacingSpec spacing = this.spacing;
                long packed = this.alignment.arrange(constraints, layoutDirection, spacing, list, map);
                offsetRef.getValue();
                return context.layout((int) (packed >> 32), (int) (packed & 0xffffffffL), placement, new PlacementBlock(alignment, list, map, 3));
            }
            case 4: {
                LinkedHashMap map = new LinkedHashMap();
                contentRef.getValue();
                LayoutOrientation layoutDirection = context.getLayoutDirection();
                SpacingSpec spacing = this.spacing;
                long packed = this.alignment.arrange(constraints, layoutDirection, spacing, list, map);
                offsetRef.getValue();
                return context.layout((int) (packed >> 32), (int) (packed & 0xffffffffL), placement, new PlacementBlock(alignment, list, map, 4));
            }
            case 5: {
                LinkedHashMap map = new LinkedHashMap();
                contentRef.getValue();
                LayoutOrientation layoutDirection = context.getLayoutDirection();
                SpacingSpec spacing = this.spacing;
                long packed = this.alignment.arrange(constraints, layoutDirection, spacing, list, map);
                offsetRef.getValue();
                return context.layout((int) (packed >> 32), (int) (packed & 0xffffffffL), placement, new PlacementBlock(alignment, list, map, 5));
            }
            case 6: {
                LinkedHashMap map = new LinkedHashMap();
                contentRef.getValue();
                LayoutOrientation layoutDirection = context.getLayoutDirection();
                SpacingSpec spacing = this.spacing;
                long packed = this.alignment.arrange(constraints, layoutDirection, spacing, list, map);
                offsetRef.getValue();
                return context.layout((int) (packed >> 32), (int) (packed & 0xffffffffL), placement, new PlacementBlock(alignment, list, map, 6));
            }
            case 7: {
                LinkedHashMap map = new LinkedHashMap();
                contentRef.getValue();
                LayoutOrientation layoutDirection = context.getLayoutDirection();
                SpacingSpec spacing = this.spacing;
                long packed = this.alignment.arrange(constraints, layoutDirection, spacing, list, map);
                offsetRef.getValue();
                return context.layout((int) (packed >> 32), (int) (packed & 0xffffffffL), placement, new PlacementBlock(alignment, list, map, 7));
            }
            case 8: {
                LinkedHashMap map = new LinkedHashMap();
                contentRef.getValue();
                LayoutOrientation layoutDirection = context.getLayoutDirection();
                SpacingSpec spacing = this.spacing;
                long packed = this.alignment.arrange(constraints, layoutDirection, spacing, list, map);
                offsetRef.getValue();
                return context.layout((int) (packed >> 32), (int) (packed & 0xffffffffL), placement, new PlacementBlock(alignment, list, map, 8));
            }
            // Any variant not matched above, including negative values and values over 8, is
            // tagged 9.
            default: {
                LinkedHashMap map = new LinkedHashMap();
                contentRef.getValue();
                LayoutOrientation layoutDirection = context.getLayoutDirection();
                SpacingSpec spacing = this.spacing;
                long packed = this.alignment.arrange(constraints, layoutDirection, spacing, list, map);
                offsetRef.getValue();
                return context.layout((int) (packed >> 32), (int) (packed & 0xffffffffL), placement, new PlacementBlock(alignment, list, map, 9));
            }
        }
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicScope scope, List list, int size) {
        int variant = this.variant;
        return UtilityFunctions.defaultMinIntrinsicHeight(this, scope, list, size);
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicScope scope, List list, int size) {
        int variant = this.variant;
        return UtilityFunctions.defaultMinIntrinsicWidth(this, scope, list, size);
    }
}
