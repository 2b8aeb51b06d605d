/*
 * Builds a lookup table indexed by Layout.Alignment ordinal, giving ALIGN_CENTER the value 1 and
 * every other alignment 0, for switch statements to use.
 */
package unnamed;

import android.text.Layout;

public abstract class LayoutAlignmentSwitchMap {
    public static final int[] $SwitchMap$android$text$Layout$Alignment;

    static {
        int[] mapping = new int[Layout.Alignment.values().length];
        try {
            mapping[Layout.Alignment.ALIGN_CENTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // La constante no existe en esta versión del enum
        }
        $SwitchMap$android$text$Layout$Alignment = mapping;
    }
}
