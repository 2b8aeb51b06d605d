/*
 * Holds a SelectionState together with two raw lists, selected and candidates, which the
 * constructor creates empty and never replaces.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class ListState {
    public SelectionState state;
    public final ArrayList selected;
    public final ArrayList candidates;

    static {
        Arrays.asList(new Integer[]{1, 2, 4, 3, 7});
    }

    public ListState() {
        this.selected = new ArrayList();
        this.candidates = new ArrayList();
    }
}
