/*
 * A two-argument function whose behavior is picked by kind, with target holding the object each
 * case works on. Cases 0 and 1 handle snapshot change sets: case 0 notifies an observer, and case
 * 1 queues changes on an atomic reference. Cases 2 and 3 search text from a start index and return
 * the match index with its length. Case 6 pastes clipboard text into a text field. Case 8 forwards
 * to a callback. Case 11 and the default compute alignment offsets. The remaining cases hand
 * target and the composer to composable content.
 */
package unnamed;

import android.app.RemoteAction;
import android.content.ClipData;
import android.view.textclassifier.TextClassification;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public final class DispatchingFunction implements BinaryFunction {
    public final Object target;
    public final int kind;

    public DispatchingFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Takes target first and ignores the middle argument; it fills the same two fields as the
     * other constructor.
     */
    public DispatchingFunction(Object target, int unused, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        UnitValue unit = UnitValue.INSTANCE;
        // Any kind not listed, not only 12, falls through to the default alignment case.
        switch (kind) {
            case 0: {
                ChangeObserver observer = (SnapshotChangeObserver) target;
                Set changed = (Set) first;
                SnapshotHandle snapshot = (SnapshotHandle) second;
                // For an OpenHashSetView the backing table is scanned directly, with no iterator.
                // Each metadata long packs eight one-byte slot markers, and a byte below 128 marks
                // a slot whose element is read.
                if (changed instanceof OpenHashSetView) {
                    OpenHashSet table = ((OpenHashSetView) changed).backing;
                    Object[] elements = table.elements;
                    long[] groups = table.metadata;
                    // Groups up to lastIndex are scanned; the loop returns once i reaches it.
                    int lastIndex = groups.length - 2;
                    if (lastIndex >= 0) {
                        for (int i = 0; ; i++) {
                            long group = groups[i];
                            // the group holds at least one occupied slot
                            if ((~group << 7 & group & 0x8080808080808080L) != -9187201950435737472L) {
                                // Gives 8 for every group before lastIndex. For the group at
                                // lastIndex, i - lastIndex is 0, ~0 is -1, and -1 >>> 31 is 1, so
                                // only 7 slots are read.
                                int bitCount = 8 - ((~(i - lastIndex)) >>> 31);
                                for (int j = 0; j < bitCount; j++) {
                                    if ((group & 0xFFL) < 128L) {
                                        Object element = elements[(i << 3) + j];
                                        // The first element that is not TrackedState, or is
                                        // TrackedState for which isReadIn(4) holds, triggers one
                                        // onChanged call with the whole set. If no element
                                        // qualifies, there is no notification.
                                        if (!(element instanceof TrackedState) || ((TrackedState) element).isReadIn(4)) {
                                            observer.onChanged(changed);
                                            return unit;
                                        }
                                    }
                                    group >>= 8;
                                }
                                // Only the lastIndex group has fewer than 8 slots, so the scan
                                // ends there.
                                if (bitCount != 8) {
                                    return unit;
                                }
                            }
                            if (i == lastIndex) {
                                return unit;
                            }
                        }
                    }
                    return unit;
                }
                Iterable iterable = (Iterable) changed;
                // An empty collection returns at once, without notifying.
                if (iterable instanceof Collection && ((Collection) iterable).isEmpty()) {
                    return unit;
                }
                for (Object element2 : iterable) {
                    if (!(element2 instanceof TrackedState) || ((TrackedState) element2).isReadIn(4)) {
                        observer.onChanged(changed);
                        return unit;
                    }
                }
                return unit;
            }
            case 1: {
                StateObserver stateObserver = (StateObserver) target;
                Set changes = (Set) first;
                SnapshotHandle wrapper = (SnapshotHandle) second;
                // The pending value is null, a single Set, or a List of Sets; any other value
                // fails.
                AtomicReference ref = stateObserver.pendingChanges;
                retry:
                while (true) {
                    Object current = ref.get();
                    Collection updated;
                    if (current == null) {
                        updated = changes;
                    } else if (current instanceof Set) {
                        updated = Lists.ofArray(new Set[]{(Set) current, changes});
                    } else {
                        if (!(current instanceof List)) {
                            RuntimeErrors.fail("Unexpected notification");
                            Unreachable.raise();
                            return null;
                        }
                        updated = CollectionOps.plus((Collection) current, Lists.of(changes));
                    }
                    // If the compare-and-set fails because the value changed, the new value is
                    // rebuilt from scratch. If the value still matches, only the swap is retried.
                    while (!ref.compareAndSet(current, updated)) {
                        if (ref.get() != current) {
                            continue retry;
                        }
                    }
                    // The task is posted only when drainChanges returns true once the new changes
                    // are published.
                    if (stateObserver.drainChanges()) {
                        stateObserver.executor.invoke(new ObserverTask(0, stateObserver));
                    }
                    return unit;
                }
            }
            case 2: {
                List patterns = (List) target;
                CharSequence text = (CharSequence) first;
                int startIndex = (Integer) second;
                ValuePair match;
                search:
                {
                    // A lone pattern takes a direct indexOf search instead of the per-position
                    // loop.
                    if (patterns.size() == 1) {
                        String single = (String) CollectionOps.single(patterns);
                        int index = TextSearch.indexOf(text, single, startIndex, false, 4);
                        if (index >= 0) {
                            match = new ValuePair(index, single);
                        } else {
                            match = null;
                        }
                    } else {
                        // A negative start is clamped to 0 before the range is built.
                        startIndex = startIndex < 0 ? 0 : startIndex;
                        IntStepRange range = new IntSpan(startIndex, text.length(), 1);
                        int step = range.step;
                        int last = range.last;
                        if (text instanceof String) {
                            // An empty range gives no match.
                            if (step > 0 && startIndex <= last || step < 0 && last <= startIndex) {
                                while (true) {
                                    String found = null;
                                    // Patterns are tried in list order at each position, and the
                                    // first match wins even if a later pattern is longer. Example:
                                    // with patterns ab then abc, text abcd and start 0, the match
                                    // is (0, ab).
                                    for (Object candidate : patterns) {
                                        String pattern = (String) candidate;
                                        if (pattern.regionMatches(0, (String) text, startIndex, pattern.length())) {
                                            found = pattern;
                                            break;
                                        }
                                    }
                                    if (found != null) {
                                        match = new ValuePair(startIndex, found);
                                        break search;
                                    }
                                    if (startIndex == last) {
                                        break;
                                    }
                                    startIndex += step;
                                }
                                match = null;
                            } else {
                                match = null;
                            }
                        } else if (step > 0 && startIndex <= last || step < 0 && last <= startIndex) {
                            while (true) {
                                String found = null;
                                for (Object candidate : patterns) {
                                    String pattern = (String) candidate;
                                    // Non-String sequences use TextSearch.regionMatches in place
                                    // of String.regionMatches; otherwise this loop is the same as
                                    // the one above.
                                    if (TextSearch.regionMatches(pattern, 0, text, startIndex, pattern.length(), false)) {
                                        found = pattern;
                                        break;
                                    }
                                }
                                if (found != null) {
                                    match = new ValuePair(startIndex, found);
                                    break search;
                                }
                                if (startIndex == last) {
                                    break;
                                }
                                startIndex += step;
                            }
                            match = null;
                        } else {
                            match = null;
                        }
                    }
                }
                Object result = null;
                if (match != null) {
                    // The caller gets the match index and the matched pattern's length, for
                    // example (0, 2) for the case above, or null if nothing matched.
                    result = new ValuePair(match.first, ((String) match.second).length());
                }
                return result;
            }
            case 3: {
                char[] chars = (char[]) target;
                CharSequence text = (CharSequence) first;
                int startIndex = (Integer) second;
                // Finds the earliest occurrence of any of the chars; the reported length is always
                // 1.
                int index = TextSearch.indexOfAny(text, chars, startIndex, false);
                if (index >= 0) {
                    return new ValuePair(index, 1);
                }
                return null;
            }
            case 4: {
                TextClassification classification = (TextClassification) target;
                ComposeContext composer = (ComposeContext) first;
                ((Integer) second).intValue();
                return TextActionItems.classificationItem(classification, composer);
            }
            case 5: {
                RemoteAction action = (RemoteAction) target;
                ComposeContext composer = (ComposeContext) first;
                ((Integer) second).intValue();
                return TextActionItems.remoteActionItem(action, composer);
            }
            case 6: {
                TextFieldNode node = (TextFieldNode) target;
                ClipEntry entry = (ClipEntry) first;
                ClipMetadata metadata = (ClipMetadata) second;
                // The field is prepared and its edit state reset before the clip is read.
                node.prepareEdit();
                node.editState.reset();
                ClipData clipData = entry.clipData;
                int itemCount = clipData.getItemCount();
                boolean hasText = false;
                // The first pass only checks whether any clip item has text. If none does, pasted
                // stays null and the text state is not changed.
                for (int i = 0; i < itemCount; i++) {
                    hasText = hasText || clipData.getItemAt(i).getText() != null;
                }
                String pasted = null;
                if (hasText) {
                    StringBuilder builder = new StringBuilder();
                    int itemCount1 = clipData.getItemCount();
                    boolean appended = false;
                    // Non-null item texts are joined with newlines and no trailing separator:
                    // items a, null and b give a\nb.
                    for (int i = 0; i < itemCount1; i++) {
                        CharSequence text = clipData.getItemAt(i).getText();
                        if (text != null) {
                            if (appended) {
                                builder.append("\n");
                            }
                            builder.append(text);
                            appended = true;
                        }
                    }
                    pasted = builder.toString();
                }
                // The paste is recorded, and TRUE returned, even when there was no text to insert.
                PasteTracker.record(node);
                if (pasted != null) {
                    TextEdits.replaceSelection(node.textState, pasted, false, 14);
                }
                return Boolean.TRUE;
            }
            case 7: {
                ComposableContent content = (ComposableContent) target;
                ComposeContext composer = (ComposeContext) first;
                ((Integer) second).intValue();
                content.render(ChangedFlags.update(1), composer);
                return unit;
            }
            case 8: {
                UnaryFunction callback = (UnaryFunction) target;
                UnitValue ignored = (UnitValue) second;
                // Only the first argument is forwarded; the second is cast to UnitValue and
                // otherwise ignored.
                callback.invoke(first);
                return unit;
            }
            case 9: {
                VectorIcon icon = (VectorIcon) target;
                ComposeContext composer = (ComposeContext) first;
                int changed = (Integer) second;
                // Bit 0 of changed and whether its low two bits differ from 2 decide whether the
                // icon is drawn with the theme content color or the group is skipped.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    IconComposables.icon(icon, null, null, ((ThemeColors) composer.consume(ThemeLocals.colors)).contentColor, composer, 48, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 10: {
                ContentModel model = (ContentModel) target;
                ComposeContext composer = (ComposeContext) first;
                ((Integer) second).intValue();
                ContentScreens.show(model, composer, ChangedFlags.update(1));
                return unit;
            }
            case 11: {
                VerticalAligner aligner = (VerticalAligner) target;
                PackedSize size = (PackedSize) first;
                Direction direction = (Direction) second;
                // Only the low 32 bits of the packed size go to align, and the result is masked to
                // its low 32 bits. For example, a low half of 100 calls align(0, 100).
                long offset = aligner.align(0, (int) (size.packed & 0xffffffffL)) & 0xffffffffL;
                return new PackedOffset(offset);
            }
            default: {
                Aligner aligner = (Aligner) target;
                PackedSize size = (PackedSize) first;
                Direction direction = (Direction) second;
                // Passes the whole packed size and the layout direction to the two-dimensional
                // aligner.
                long offset = aligner.align(0L, size.packed, direction);
                return new PackedOffset(offset);
            }
        }
    }
}
