/*
 * A composable lambda whose stored index chooses one of several small pieces of UI for a single
 * string. Cases 1, 3 and the default draw the string as plain text, and case 2 draws an ellipsis
 * icon with it. Case 4 delegates to TextContent. Case 0 builds a padded box node by hand that
 * holds the string's language display name. Every case returns Unit.
 */
package unnamed;

import android.content.Context;

import com.ralbelix.translator.R;
import com.ralbelix.translator.presentation.main.MainActivity;

public final class TranslatorComposable implements Function2 {
    public final int index;
    public final String text;

    /**
     * This form always selects case 4.
     */
    public TranslatorComposable(int i, String str) {
        this.index = 4;
        this.text = str;
    }

    /**
     * Takes the case index explicitly.
     */
    public TranslatorComposable(String str, int i, byte b) {
        this.index = i;
        this.text = str;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int i = index;
        ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
        String str = this.text;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                Composer composer = (Composer) composerObj;
                int intValue = ((Integer) changedObj).intValue();
                // The body runs only if shouldExecute allows it, given the low bit of changed and
                // whether its low two bits differ from 2. Changed 2 passes false and changed 3
                // passes true; otherwise the group is skipped.
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    BoxAlignment alignment = Alignments.BOX_DEFAULT;
                    LayoutPolicy measurePolicy = BoxLayout.measurePolicy(alignment, false);
                    long hash = composer.compoundKeyHash;
                    // Folds the 64-bit compound key hash into an int. The shift binds before the
                    // XOR, so hash ^ (hash >>> 32) is taken and its low 32 bits are kept; hash
                    // 0x100000002 gives 3.
                    int keyHash = (int) (hash ^ hash >>> 32);
                    CompositionLocalsMap locals = composer.currentCompositionLocalMap();
                    Modifier modifier = ModifierMaterializer.materialize(composer, Padding.symmetric(modifierCompanion, 22, 12));
                    UiNode.COMPANION.getClass();
                    NodeConstructor constructor = NodeOps.CONSTRUCTOR;
                    composer.startReusableNode();
                    // A node is created when the composer is inserting new content and reused
                    // otherwise; the setters below then apply to that node.
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(composer, NodeOps.SET_MEASURE_POLICY, measurePolicy);
                    NodeUpdater.set(composer, NodeOps.SET_LOCALS, locals);
                    NodeUpdater.setKeyHash(composer, keyHash, NodeOps.SET_KEY_HASH);
                    NodeUpdater.apply(composer, NodeOps.APPLY_UPDATE);
                    NodeUpdater.set(composer, NodeOps.SET_MODIFIER, modifier);
                    // The label text comes from LanguageNames.displayName and is drawn in the
                    // palette's primary color, with emphasized weight and the type scale's body
                    // style.
                    String label = LanguageNames.displayName((Context) composer.consume(AndroidLocals.LOCAL_CONTEXT), str, str);
                    TextLabel.show(label, null, ((Palette) composer.consume(LocalPalette.LOCAL)).primary, 0L, TextWeight.EMPHASIZED, 0L, null, null, 0L, 2, false, 1, 0, ((TypeScale) composer.consume(LocalTypeScale.LOCAL)).bodyStyle, composer, 1572864, 24960, 110522);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 1:
                Composer composer2 = (Composer) composerObj;
                int intValue2 = ((Integer) changedObj).intValue();
                int i3 = MainActivity.INITIAL_FLAGS;
                if (composer2.shouldExecute(intValue2 & 1, (intValue2 & 3) != 2)) {
                    TextLabel.show(str, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 262142);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            case 2:
                Composer composer3 = (Composer) composerObj;
                int intValue3 = ((Integer) changedObj).intValue();
                int i4 = MainActivity.INITIAL_FLAGS;
                if (composer3.shouldExecute(intValue3 & 1, (intValue3 & 3) != 2)) {
                    // Draws the ellipsis icon at size 24, with the stored string passed as its
                    // second argument.
                    ImagePainter painter = Painters.fromResource(R.drawable.ellipsis, composer3);
                    Modifier iconModifier = Sizing.size(modifierCompanion, 24);
                    IconImage.show(painter, str, iconModifier, 0L, composer3, 392, 8);
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
            case 3:
                Composer composer4 = (Composer) composerObj;
                int intValue4 = ((Integer) changedObj).intValue();
                int i5 = MainActivity.INITIAL_FLAGS;
                if (composer4.shouldExecute(intValue4 & 1, (intValue4 & 3) != 2)) {
                    TextLabel.show(str, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer4, 0, 0, 262142);
                } else {
                    composer4.skipToGroupEnd();
                }
                return unit;
            case 4:
                Composer composer5 = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                // Unlike the other cases, this one has no skip check and always calls
                // TextContent.show.
                TextContent.show(str, composer5, ChangedFlags.update(1));
                return unit;
            default:
                // Index 5 or any other unlisted value shows plain text, like cases 1 and 3.
                Composer composer6 = (Composer) composerObj;
                int intValue5 = ((Integer) changedObj).intValue();
                if (composer6.shouldExecute(intValue5 & 1, (intValue5 & 3) != 2)) {
                    TextLabel.show(str, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer6, 0, 0, 262142);
                } else {
                    composer6.skipToGroupEnd();
                }
                return unit;
        }
    }
}
