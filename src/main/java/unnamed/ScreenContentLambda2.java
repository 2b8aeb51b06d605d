/*
 * Holds a screen's arguments and, when invoked with a composer, forwards them to
 * ScreenContents.screenContent, then returns Unit.
 */
package unnamed;

public final class ScreenContentLambda2 implements SuspendFunction2 {
    public final Modifier style;
    public final InputFieldState inputState;
    public final MutableValue valueState;
    public final PaddingSpec padding;
    public final DisplayOptions options;
    public final long timeoutMillis;
    public final float alpha;
    public final ContentLambda shape;

    public ScreenContentLambda2(Modifier modifier, InputFieldState inputState, MutableValue valueState, PaddingSpec padding, DisplayOptions options, long timeoutMillis, float alpha, ContentLambda content, int changedFlags) {
        this.style = modifier;
        this.inputState = inputState;
        this.valueState = valueState;
        this.padding = padding;
        this.options = options;
        this.timeoutMillis = timeoutMillis;
        this.alpha = alpha;
        // shape holds the content lambda given to the constructor and is forwarded as the content
        // argument.
        this.shape = content;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        // The changed flags passed on come from ChangedFlags.update(385) rather than from
        // changedObj.
        int changed = ChangedFlags.update(385);
        ScreenContents.screenContent(style, inputState, valueState, padding, options, timeoutMillis, alpha, shape, composer, changed);
        return Unit.INSTANCE;
    }
}
