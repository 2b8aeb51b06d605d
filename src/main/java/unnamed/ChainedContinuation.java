/*
 * Continuation frame for AppSession.runChain that keeps the iterator, index and label across
 * suspensions; on resume it saves the result and re-enters runChain with itself.
 */
package unnamed;

import java.util.Iterator;

public final class ChainedContinuation extends ContinuationImpl2 {
    public Iterator iterator;
    public int index;
    public Object result;
    public int label;
    public final AppSession owner;

    public ChainedContinuation(AppSession appSession, ContinuationImpl2 continuation) {
        super(continuation);
        this.owner = appSession;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, marking this frame as resumed before runChain reads it.
        this.label |= Integer.MIN_VALUE;
        return AppSession.runChain(this.owner, null, this);
    }
}
