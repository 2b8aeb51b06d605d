/*
 * A composable item body that shows either a title icon or a vertical gap, chosen by a flag fixed
 * at construction.
 */
package unnamed;

import com.ralbelix.translator.R;

public final class LanguageSelectorContent implements ComposableFunction {
    public final boolean showTitle;

    public LanguageSelectorContent(boolean z) {
        this.showTitle = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ItemScope itemScope = (ItemScope) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Integer) obj3).intValue();
        // Fails fast with NullPointerException if no item scope is passed.
        itemScope.getClass();
        // When shouldExecute returns false the whole group is skipped; otherwise exactly one
        // branch runs, each inside its own replace group with a distinct constant key.
        if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
            if (this.showTitle) {
                composer.startReplaceGroup(783554967);
                ComposeWidgetsKt.ColoredIcon(R.string.all_langs, 0, composer, null);
                composer.end(false);
            } else {
                composer.startReplaceGroup(783630700);
                // A spacer of height 16 takes the title's place when no title is shown.
                Spacing.space(composer, Sizing.height(ModifierCompanion.INSTANCE, 16));
                composer.end(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
