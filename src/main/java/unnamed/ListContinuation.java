/*
 * Continuation for SearchRepository.search that keeps items and name across suspension, stores the
 * resumed result, sets label's top bit, and re-enters search on its owner with null arguments and
 * itself.
 */
package unnamed;

import java.util.ArrayList;

public final class ListContinuation extends Continuation {
    public ArrayList items;
    public String name;
    public Object value;
    public int label;
    public final SearchRepository owner;

    public ListContinuation(SearchRepository searchRepository, Continuation continuation) {
        super(continuation);
        this.owner = searchRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.search(null, null, this);
    }
}
