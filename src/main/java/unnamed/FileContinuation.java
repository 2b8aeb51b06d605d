/*
 * Continuation for FileOperations.process: it stores the resumed result, sets the top bit of
 * label, and calls process again with two null arguments and itself.
 */
package unnamed;

import java.io.File;

public final class FileContinuation extends Continuation {
    public File file;
    public Object value;
    public int label;

    public FileContinuation(Continuation2 continuation2) {
        super(continuation2);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.label |= Integer.MIN_VALUE;
        return FileOperations.process(null, null, this);
    }
}
