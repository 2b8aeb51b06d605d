/*
 * Recomposition callback that captures the arguments of one SpeechScreen.content call and replays
 * them when it is invoked with a composer. invoke casts its first argument to ComposerScope,
 * ignores the second and returns the unit singleton, so that replay is its only effect.
 */
package unnamed;

public final class SpeechComposable implements ComposableCallback {
    public final SpeechSession session;
    public final SpeechController controller;
    public final String text;
    public final UiModifier modifier;
    public final float size;
    public final int changed;
    public final int defaults;

    public SpeechComposable(SpeechSession session, SpeechController controller, String text, UiModifier modifier, float size, int changed, int defaults) {
        this.session = session;
        this.controller = controller;
        this.text = text;
        this.modifier = modifier;
        this.size = size;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerObject, Object flagsObject) {
        // Passing anything other than a ComposerScope here fails with a ClassCastException.
        ComposerScope composer = (ComposerScope) composerObject;
        // Re-renders with the lowest changed flag forced on
        SpeechScreen.content(this.session, this.controller, this.text, this.modifier, this.size, composer, ChangedFlags.update(this.changed | 1), this.defaults);
        return UnitResult.INSTANCE;
    }
}
