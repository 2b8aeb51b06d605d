/*
 * Two-argument callback that shows the photo grid. It keeps a TranslationBlock scope, the photo
 * source, sink and layout, a flag and three lv1 inputs. h passes them all to
 * PhotoScreenKt.showPhotoGrid with the fp0 from its first argument and pe7.b(1).
 */
package unnamed;

public final class TranslationStep implements bw1 {
    public final PhotoSource source;
    public final PhotoSink sink;
    public final PhotoLayout mode;
    public final boolean flag;
    public final lv1 input0;
    public final lv1 input1;
    public final lv1 input2;
    public final TranslationBlock scope;

    public TranslationStep(TranslationBlock scope, PhotoSource source, PhotoSink sink, PhotoLayout mode, boolean flag, lv1 input0, lv1 input1, lv1 input2, int changedFlags) {
        this.scope = scope;
        this.source = source;
        this.sink = sink;
        this.mode = mode;
        this.flag = flag;
        this.input0 = input0;
        this.input1 = input1;
        this.input2 = input2;
    }

    @Override
    public final Object h(Object strategy, Object changed) {
        fp0 composer = (fp0) strategy;
        ((Integer) changed).getClass();
        PhotoScreenKt.showPhotoGrid(this.scope, this.source, this.sink, this.mode, this.flag, this.input0, this.input1, this.input2, composer, pe7.b(1));
        return wj5.a;
    }
}
