/*
 * Collects interaction events into a caller-supplied list of open ones and writes to a shared
 * MutableValue whether any are still open. Kind 0 tracks focus start and end events, and every
 * other kind tracks hover start and end events. An end event removes the start event it
 * references, and events of other types only refresh the state.
 */
package unnamed;

import java.util.ArrayList;

public final class ListEmptyTracker implements SettingsSaver {

    /**
     * 0 selects the focus branch in emit; any other value selects the hover branch.
     */
    public final int kind;

    public final MutableValue state;
    public final ArrayList items;

    public ListEmptyTracker(final ArrayList items, final MutableValue state, final int kind) {
        this.kind = kind;
        this.items = items;
        this.state = state;
    }

    @Override
    public final Object emit(final Object value, final Continuation2 continuation) {
        final int kind = this.kind;
        final Unit unit = Unit.INSTANCE;
        final MutableValue state = this.state;
        final ArrayList items = this.items;
        switch (kind) {
            case 0 : {
                final InteractionEvent eval = (InteractionEvent) value;
                if (eval instanceof FocusStart) {
                    items.add(eval);
                } else {
                    if (eval instanceof FocusEnd) {
                        final FocusEnd currentTimer = (FocusEnd) eval;
                        // Removal matches the referenced start by equals; if that start was never
                        // added, the list is unchanged.
                        items.remove((Object) currentTimer.start);
                    }
                }
                // Set after every event, e.g. two FocusStart events then one FocusEnd leave one
                // item, so the value stays true.
                state.setValue(!items.isEmpty());
                return unit;
            }
            default : {
                final InteractionEvent eval = (InteractionEvent) value;
                if (eval instanceof HoverStart) {
                    items.add(eval);
                } else {
                    if (eval instanceof HoverEnd) {
                        final HoverEnd currentTimer = (HoverEnd) eval;
                        items.remove((Object) currentTimer.start);
                    }
                }
                state.setValue(!items.isEmpty());
                return unit;
            }
        }
    }
}
