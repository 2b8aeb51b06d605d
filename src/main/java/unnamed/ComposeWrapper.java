/*
 * Holds up to three captured arguments and an integer flag, and replays them as one composable
 * call when the UI framework invokes it with a composer. The kind field picks the target. invoke
 * casts first, second and third to the types that target expects, forwards them with the composer
 * and a derived change mask, and returns the shared UnitValue. The shorter constructors fix kind
 * to 3, 4 or 8, while the general one takes any kind. A kind with no matching case falls through
 * to the ScreenF3Content call.
 */
package unnamed;

import android.content.Context;

import com.ralbelix.translator.presentation.main.MainActivity;

public final class ComposeWrapper implements TwoArgFunction {
    /**
     * Captured arguments whose real types depend on kind. A mismatch between kind and the
     * constructor arguments is not caught at construction; it surfaces as a ClassCastException
     * when invoke runs.
     */
    public final Object first;
    /**
     * Change mask captured at construction. Most cases pass updateFlags(flag | 1), forcing the
     * lowest bit on before conversion; for example, flag 6 becomes 7.
     */
    public final int flag;
    public final Object second;
    public final Object third;
    /**
     * Selects which call invoke makes. It is set once by a constructor and is final.
     */
    public final int kind;

    /**
     * The mask sent to the target is built from the stored flag or the constant 1, never from the
     * incoming changed value, so repeated invocations give the target the same mask.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        int kind = this.kind;
        int flag = this.flag;
        Object third = this.third;
        Object second = this.second;
        UnitValue result = UnitValue.INSTANCE;
        Object first = this.first;
        switch (kind) {
            // Kinds 14 and 13 call instance methods on the MainActivity held in first, not static
            // functions.
            case 14: {
                ((MainActivity) first).observeEvents((ComposeDispatcher) second, (DataStoreEdit) third, (UiComposer) composer, ComposeUpdateFlags.updateFlags(flag | 1));
                return result;
            }
            case 16: {
                PhotoScreenKt.showActionSheet(
                        (SimpleAction) first,
                        (UiModifier) second,
                        (ContentSlot) third,
                        (UiComposer) composer,
                        ComposeUpdateFlags.updateFlags(flag | 1));
                return result;
            }
            case 19: {
                ((KeyedContent) first).show((Object[]) second, (ChangeCallback) third, (UiComposer) composer, ComposeUpdateFlags.updateFlags(flag | 1));
                return result;
            }
            case 10: {
                StateHolderContent.showToggle((Boolean) first, (ComposeStateHolder) second, (ChangeCallback) third, (UiComposer) composer, ComposeUpdateFlags.updateFlags(flag | 1));
                return result;
            }
            case 1: {
                ComposeScreenB.show((UiModifier) first, (ComposeViewModel) second, (ContentSlot) third, (UiComposer) composer, ComposeUpdateFlags.updateFlags(flag | 1));
                return result;
            }
            case 18: {
                RecordContent.show((ComposeRecord) first, (SessionIdProvider) second, (SimpleAction) third, (UiComposer) composer, ComposeUpdateFlags.updateFlags(flag | 1));
                return result;
            }
            case 12: {
                StateHolderContent.showHandler((ComposeStateHolder) first, (ComposeHandler) second, (ChangeCallback) third, (UiComposer) composer, ComposeUpdateFlags.updateFlags(flag | 1));
                return result;
            }
            case 5: {
                ThemedContent.show((ComposeTheme) first, (UiModifier) second, (ContentSlot) third, (UiComposer) composer, ComposeUpdateFlags.updateFlags(flag | 1));
                return result;
            }
            case 11: {
                StateHolderContent.showData((ComposeStateHolder) first, (ComposeData) second, (ChangeCallback) third, (UiComposer) composer, ComposeUpdateFlags.updateFlags(flag | 1));
                return result;
            }
            case 4: {
                // Unlike most branches, the stored flag goes to the target as its own trailing
                // argument, and the mask is built from 1 alone.
                ThemedContent.showWithCallback(
                        (UiModifier) first,
                        (ComposeTheme) second,
                        (ChangeCallback) third,
                        (UiComposer) composer,
                        ComposeUpdateFlags.updateFlags(1),
                        flag);
                return result;
            }
            case 15: {
                PhotoScreenKt.showFlashAwareContent(
                        (PhotoTranslateViewModel) first,
                        (Context) second,
                        (UiModifier) third,
                        (UiComposer) composer,
                        ComposeUpdateFlags.updateFlags(flag | 1));
                return result;
            }
            case 6: {
                NavContent.show(
                        (ComposeThemeA) first,
                        (ComposeNavState) second,
                        (SimpleAction) third,
                        (UiComposer) composer,
                        ComposeUpdateFlags.updateFlags(flag | 1));
                return result;
            }
            case 9:
                ((ComposeCallback) first).show(second, (ContentSlot) third, (UiComposer) composer, ComposeUpdateFlags.updateFlags(flag | 1));
                return result;
            case 0: {
                ModifiedThemeContent.show((ComposeThemeA3) first, (ComposeModifier) second, (ContentSlot) third, (UiComposer) composer, ComposeUpdateFlags.updateFlags(flag | 1));
                return result;
            }
            case 2: {
                ModifierContent.show((UiModifier) first, (ComposeModifier) second, (ContentSlot) third, (UiComposer) composer, ComposeUpdateFlags.updateFlags(flag | 1));
                return result;
            }
            case 3: {
                ((ContentSlot) third).render(first, second, (UiComposer) composer, ComposeUpdateFlags.updateFlags(flag) | 1);
                return result;
            }
            case 7: {
                ComposeScreenE.show((ModelManagerViewModel) first, (ChangeCallback) second, (SimpleAction) third, (UiComposer) composer, ComposeUpdateFlags.updateFlags(flag | 1));
                return result;
            }
            case 8: {
                int changedFlags;
                ComposeContext composeContext = (ComposeContext) first;
                UiComposer currentComposer = (UiComposer) composer;
                ((Number) changed).intValue();
                // The mask comes from 1 only; the stored flag reaches the target as a separate
                // argument, re-read from the fields.
                changedFlags = ComposeUpdateFlags.updateFlags(1);
                ComposeScreenF.show(composeContext, this.second, this.flag, this.third, currentComposer, changedFlags);
                return result;
            }
            case 17: {
                ((ComposeCollector) first).collect(second, (ContentSlot) third, (UiComposer) composer, ComposeUpdateFlags.updateFlags(flag | 1));
                return result;
            }
            case 13: {
                ((MainActivity) first).updateSnackbar(
                        (ComposeDispatcher) second,
                        (ExclusiveRunner) third,
                        (UiComposer) composer,
                        ComposeUpdateFlags.updateFlags(flag | 1));
                return result;
            }
        }
        // Reached for any kind without a case above, such as 20 or a negative value, so a wrong
        // kind lands here instead of failing.
        ScreenF3Content.show((ComposeScreenF3) first, (ChangeCallback) second, (SimpleAction) third, (UiComposer) composer, ComposeUpdateFlags.updateFlags(flag | 1));
        return result;
    }

    /**
     * Builds a kind-8 wrapper. The changed parameter is not stored, because invoke derives the
     * mask itself.
     */
    public ComposeWrapper(ComposeContext first, Object second, int flag, Object third, int changed) {
        this.kind = 8;
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.third = third;
    }

    /**
     * Builds a kind-3 wrapper that renders the slot in third with first and second.
     */
    public ComposeWrapper(int flag, ContentSlot third, Object first, Object second) {
        this.kind = 3;
        this.third = third;
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    /**
     * General form. kind must match a case in invoke, or the call falls through to the default
     * target.
     */
    public ComposeWrapper(int flag, int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flag = flag;
    }

    /**
     * Builds a kind-4 wrapper. As with the kind-8 form, changed is accepted but not stored.
     */
    public ComposeWrapper(UiModifier first, ComposeTheme second, ChangeCallback third, int changed, int flag) {
        this.kind = 4;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flag = flag;
    }
}
