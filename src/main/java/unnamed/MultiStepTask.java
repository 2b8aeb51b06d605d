/*
 * Turns one task object into many small callbacks: each instance keeps two captured values and a
 * kind code, and run() casts those values to the types its branch expects and does that branch's
 * work. The branches cover camera quality lookup, sheet and purchase actions, speech and
 * translator view-model steps, analytics session hooks, text-selection handle and magnifier
 * positions, link clicks and code-point text transforms. A branch keeps no state of its own
 * between calls; anything it changes lives in the objects it was given. The caller must pair the
 * kind with values of the right types, or the casts in run() throw ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.util.Size;
import android.view.View;
import android.view.textclassifier.TextClassification;

import com.posthog.internal.replay.PostHogSessionReplayHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/**
 * Each instance runs one fixed branch, chosen by kind when it is built; every run() call repeats
 * that branch with the same two values.
 */
public final class MultiStepTask implements MultiStepJob {
    /**
     * Receiver of the branch, such as a view model, controller or context; run() reads it as
     * target.
     */
    public final Object first;
    /**
     * Second captured value, such as a request, callback or argument; run() reads it as argument.
     */
    public final Object second;
    /**
     * Selects the switch branch in run(); any value not matched by cases 0 to 28 falls through to
     * the default translator branch.
     */
    public final int kind;

    /**
     * The linkContext parameter is not stored; this constructor always builds a link-click task of
     * kind 25.
     */
    public MultiStepTask(LinkContext linkContext, AnnotationRange range, UriOpener uriOpener) {
        this.kind = 25;
        this.first = range;
        this.second = uriOpener;
    }

    @Override
    public final Object run() {
        Object argument = this.second;
        Object target = this.first;
        // Start value that cases 14 and 24 return when they cannot compute a handle or magnifier
        // position.
        long packedOffset = 9205357640488583168L;
        switch (this.kind) {
            // Finds which quality options a camera can record. The result is an empty
            // SupportedQualities when there is no size filter for the camera, the camera reports
            // no features, no feature is also an encoder key listing this camera, or no option has
            // a usable size.
            case 0: {
                SizeSupportLookup lookup = (SizeSupportLookup) target;
                ValueHolder request = (ValueHolder) argument;
                String cameraId = (String) request.first;
                CameraInfoSource cameraInfo = (CameraInfoSource) request.second;
                lookup.getClass();
                SizeFilter filter = SizeSupportLookup.find(cameraId);
                SupportedQualities result;
                if (filter == null) {
                    result = new SupportedQualities();
                } else {
                    Set features = cameraInfo.features();
                    if (features.isEmpty()) {
                        result = new SupportedQualities();
                    } else {
                        LinkedHashMap table = QualityTables.table;
                        String tag = EncoderRegistry.tag;
                        Set supportedKeys = new LinkedHashSet<>();
                        // An encoder key counts as supported once any per-camera map in its entry
                        // lists at least one id for this camera.
                        for (Map.Entry entry : (Set<Map.Entry>) ((Map) EncoderRegistry.entries.getValue()).entrySet()) {
                            EncoderKey key = (EncoderKey) entry.getKey();
                            EncoderEntry value = (EncoderEntry) entry.getValue();
                            ArrayList matches = new ArrayList<>();
                            for (Map byCamera : (Collection<Map>) value.byCamera.values()) {
                                Set ids = (Set) byCamera.get(cameraId);
                                if (ids != null) {
                                    matches.addAll((Collection) ids);
                                }
                            }
                            if (!matches.isEmpty()) {
                                supportedKeys.add(key);
                            }
                        }
                        // Keeps only the camera features that are also supported encoder keys.
                        Set shared = ListUtils.intersect((Iterable) features, supportedKeys);
                        if (shared.isEmpty()) {
                            result = new SupportedQualities();
                        } else {
                            // Sizes the camera reports for format code 34 are copied into a hash
                            // set, so the per-size check in the loop below is a set lookup.
                            List sizes = cameraInfo.outputSizes(34);
                            HashSet sizeSet = new HashSet<>(MapMerge.mapCapacity(CollectionUtils.sizeOrDefault(sizes, 12)));
                            ListUtils.toCollection(sizes, sizeSet);
                            QualityOption defaultOption = QualityOption.defaultOption;
                            ArrayList all = new ArrayList<>(QualityOption.all);
                            ArrayList options = new ArrayList<>();
                            // Keeps only QualityOption instances from the copy of the full option
                            // list.
                            for (Object item : all) {
                                if (item instanceof QualityOption) {
                                    options.add(item);
                                }
                            }
                            ArrayList pairs = new ArrayList<>();
                            for (QualityOption option : (ArrayList<QualityOption>) options) {
                                Iterable optionSizes = option.sizes;
                                Iterator iterator = optionSizes.iterator();
                                Object match;
                                Size size;
                                // First size of this option that the camera outputs and the filter accepts.
                                do {
                                    if (!iterator.hasNext()) {
                                        match = null;
                                        break;
                                    }
                                    match = iterator.next();
                                    size = (Size) match;
                                } while (!sizeSet.contains(size) || !filter.supports(size.getWidth(), size.getHeight()));
                                // The match is null when the loop ran off the end; such options
                                // produce no pair and drop out.
                                Size found = (Size) match;
                                LanguagePair pair;
                                if (found != null) {
                                    pair = new LanguagePair(option, found);
                                } else {
                                    pair = null;
                                }
                                if (pair != null) {
                                    pairs.add(pair);
                                }
                            }
                            // Maps each option to its first acceptable size, so order within
                            // option.sizes sets the preference. For example, with sizes S1 then S2
                            // where the camera outputs only S2, the option maps to S2.
                            Map bySize = MapMerge.toMap(pairs);
                            result = bySize.isEmpty() ? new SupportedQualities() : new SupportedQualities(shared, bySize);
                        }
                    }
                }
                return result;
            }
            // Launches the partial-expand coroutine only when the sheet's confirmChange callback
            // approves PartiallyExpanded; it returns true whether or not it launched.
            case 1: {
                SheetController sheet = (SheetController) target;
                CoroutineScope2 scope = (CoroutineScope2) argument;
                if (((Boolean) ((Function1) sheet.anchoredState.confirmChange).invoke(SheetPosition.PartiallyExpanded)).booleanValue()) {
                    Coroutines.launch(scope, null, null, new SheetSuspendTask(sheet, null, 7), 3);
                }
                return Boolean.TRUE;
            }
            case 2:
                ((Function1) target).invoke((ReportedValue) argument);
                return Unit.INSTANCE;
            case 3: {
                ValueHolder holder = (ValueHolder) target;
                CompletionSignal signal = (CompletionSignal) argument;
                // The signal fires only when the counter in holder.first reads exactly zero; any
                // other count leaves it alone.
                if (((SharedCounter) holder.first).get() == 0) {
                    signal.fire();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                String name = (String) target;
                DescriptorSource source = (DescriptorSource) argument;
                // The descriptor is built with an empty array of child descriptors.
                return DescriptorBuilders.buildDescriptor(name, DescriptorKind.defaultKind, new Descriptor[0], new DescriptorInit(6, source));
            }
            // Marks the chosen plan as selected. Each plan is rebuilt with selected set by
            // comparing product ids, so selecting B among A, B, C gives false, true, false, and
            // every plan sharing B's id is marked.
            case 5: {
                PurchaseViewModel viewModel = (PurchaseViewModel) target;
                PlanOption selectedPlan = (PlanOption) argument;
                viewModel.getClass();
                SnapshotList plans = viewModel.plans;
                ArrayList updated = new ArrayList(CollectionUtils.sizeOrDefault(plans, 10));
                ListIterator iterator = plans.listIterator();
                while (iterator.hasNext()) {
                    PlanOption plan = (PlanOption) iterator.next();
                    updated.add(new PlanOption(plan.productId, plan.nameRes, plan.periodRes, plan.badge, plan.savings, ObjectChecks.areEqual(plan.productId, selectedPlan.productId)));
                }
                // The list is rebuilt in a separate ArrayList and then swapped in with clear and
                // addAll, so it is not changed while it is being iterated.
                plans.clear();
                plans.addAll(updated);
                return Unit.INSTANCE;
            }
            // Starts a purchase. Nothing happens when the activity is null or a purchase is
            // already in progress. Otherwise it takes the first selected plan and the first store
            // product with the same id; if either is missing it returns quietly.
            case 6: {
                Activity activity = (Activity) target;
                PurchaseViewModel viewModel = (PurchaseViewModel) argument;
                if (activity != null) {
                    viewModel.getClass();
                    if (!((Boolean) viewModel.purchasing.getValue()).booleanValue()) {
                        ListIterator iterator = viewModel.plans.listIterator();
                        Object selected;
                        while (true) {
                            if (!iterator.hasNext()) {
                                selected = null;
                                break;
                            }
                            selected = iterator.next();
                            if (((PlanOption) selected).selected) {
                                break;
                            }
                        }
                        PlanOption plan = (PlanOption) selected;
                        if (plan != null) {
                            String productId = plan.productId;
                            if (productId != null) {
                                Iterator products = viewModel.products.iterator();
                                Object next;
                                while (true) {
                                    if (!products.hasNext()) {
                                        next = null;
                                        break;
                                    }
                                    next = products.next();
                                    if (ObjectChecks.areEqual(((StoreProduct) next).productId, productId)) {
                                        break;
                                    }
                                }
                                StoreProduct product = (StoreProduct) next;
                                if (product != null) {
                                    String id = product.productId;
                                    Map properties = MapMerge.mapOf(new LanguagePair("Product Id", id), new LanguagePair("Position", "Purchase Page"));
                                    // The click is logged before the purchase coroutine starts, so
                                    // it is recorded even if the purchase later fails.
                                    viewModel.analytics.logEvent("Click Purchase", properties);
                                    Coroutines.launch(ViewModelScope.of(viewModel), null, null, new PurchaseSuspendTask(viewModel, activity, product, null, 17), 3);
                                }
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 7: {
                Unit unit = Unit.INSTANCE;
                SpeechSession session = (SpeechSession) target;
                TranslationDirection direction = (TranslationDirection) argument;
                session.getClass();
                // With a current target, this branch only completes the controller's pending job;
                // otherwise it stores the direction first, so the launched speech task can read
                // it.
                if (session.getCurrentTarget() != null) {
                    JobHandle job = session.controller.pendingJob;
                    if (job != null) {
                        job.complete(unit);
                    }
                } else {
                    session.pendingAction = direction;
                    Coroutines.launch(ViewModelScope.of(session), null, null, new SpeechSuspendTask(session, null, 1), 3);
                }
                return unit;
            }
            case 8: {
                UiCallback callback = (UiCallback) target;
                SpeechSession session = (SpeechSession) argument;
                // The callback runs before the speech task is launched, so any state it sets is
                // already in place.
                callback.call();
                Coroutines.launch(ViewModelScope.of(session), null, null, new SpeechSuspendTask(session, null, 0), 3);
                return Unit.INSTANCE;
            }
            case 9: {
                AnalyticsConfig config = (AndroidAnalyticsConfig) target;
                AnalyticsClient client = (AnalyticsClient) argument;
                // A failure in starting the session propagates, because only the replay listener
                // call is wrapped in try.
                SessionStarter.start(config);
                try {
                    PostHogSessionReplayHandler postHogSessionReplayHandler = client.sessionReplayHandler;
                    if (postHogSessionReplayHandler != null) {
                        postHogSessionReplayHandler.onSessionIdChanged();
                    }
                } catch (Throwable th) {
                    // A throwing replay handler is logged through the config's logger and does not
                    // stop this branch from returning Unit.
                    LogFormat.logFailure("onSessionIdChanged listener failed: ", th, '.', config.logger);
                }
                return Unit.INSTANCE;
            }
            case 10:
                return AnalyticsContextFactory.create((Context) target, (AndroidAnalyticsConfig) argument);
            case 11: {
                ReplayViewScanner scanner = (ReplayViewScanner) target;
                View view = (View) argument;
                // The shared scan state is reset before each detection (counts zeroed, index 0,
                // found false), so results from an earlier view do not carry over. Any throwable
                // is logged and turned into a null result.
                ScanState state = scanner.scanState;
                try {
                    int[] counts = (int[]) state.counts;
                    Arrays.fill(counts, 0, counts.length, 0);
                    state.index = 0;
                    state.found = false;
                    return scanner.detect(view, state);
                } catch (Throwable th) {
                    LogFormat.logFailure("Session Replay Compose view detection failed: ", th, '.', scanner.config.logger);
                    return null;
                }
            }
            case 12:
                // The file name is the spec's name with ".preferences_pb" appended, e.g.
                // "settings" becomes "settings.preferences_pb".
                return FontSizes.preferencesFile((Context) target, ((PreferencesSpec) argument).name.concat(".preferences_pb"));
            // Passes every element held in the table to the sink.
            case 13: {
                TableData table = (TableData) target;
                ElementSink sink = (ElementSink) argument;
                Object[] elements = table.elements;
                long[] metadata = table.metadata;
                int lastIndex = metadata.length - 2;
                // Visits every occupied slot: each metadata long holds eight one-byte slot markers.
                if (lastIndex >= 0) {
                    int index = 0;
                    while (true) {
                        long slots = metadata[index];
                        // Groups that fail this mask test are skipped whole, without visiting any
                        // of their slots.
                        if ((((~slots) << 7) & slots & (-9187201950435737472L)) != -9187201950435737472L) {
                            // A full group scans 8 slots, but the group at lastIndex scans 7. When
                            // index equals lastIndex, ~0 is -1 and shifts to 1; for any earlier
                            // index the difference is negative, its complement is non-negative and
                            // shifts to 0.
                            int count = 8 - ((~(index - lastIndex)) >>> 31);
                            for (int slot = 0; slot < count; slot++) {
                                // A marker byte below 128 means the slot holds an element; its
                                // index is group × 8 + slot.
                                if ((255 & slots) < 128) {
                                    sink.accept(elements[(index << 3) + slot]);
                                }
                                slots >>= 8;
                            }
                            // Only the last group scans fewer than 8 slots, so this ends the walk
                            // after it.
                            if (count != 8) {
                                break;
                            }
                        }
                        if (index == lastIndex) {
                            break;
                        }
                        index++;
                    }
                }
                return Unit.INSTANCE;
            }
            // Places the dragged selection handle: branch 1 uses the selection start and branch 2
            // the end. Branch 3 (cursor) is an illegal state here. With no selection or no dragged
            // handle, the start value from above is returned.
            case 14: {
                SelectionController controller = (SelectionController) target;
                long containerSize = ((PackedSize) ((StateHolder) argument).getValue()).value;
                SelectionRange selection = controller.selection();
                if (selection != null) {
                    SelectionHandleKind handle = controller.draggingHandle();
                    int branch;
                    if (handle == null) {
                        branch = -1;
                    } else {
                        branch = SelectionControllerMappings.$SwitchMap$unnamed$SelectionHandleKind[handle.ordinal()];
                    }
                    if (branch != -1) {
                        if (branch != 1) {
                            if (branch != 2) {
                                if (branch != 3) {
                                    Unreachable.fail();
                                    // Reached only if the mapping table yields a branch other than
                                    // -1, 1, 2 or 3.
                                    return null;
                                }
                                Errors.illegalState("SelectionContainer does not support cursor");
                                return null;
                            }
                            packedOffset = HandlePositions.positionOf(controller, containerSize, selection.end);
                        } else {
                            packedOffset = HandlePositions.positionOf(controller, containerSize, selection.start);
                        }
                    }
                }
                return new PackedOffset(packedOffset);
            }
            case 15: {
                ConstraintListener listener = (ConstraintListener) target;
                ConnectivityManager connectivityManager = (ConnectivityManager) argument;
                // The listener map and the shared callback's registration are changed under one
                // lock. Removing the last listener unregisters the callback and clears the cached
                // network and capabilities, so the next registration starts fresh.
                synchronized (SharedNetworkCallback.lock) {
                    Map map = SharedNetworkCallback.listeners;
                    map.remove(listener);
                    if (map.isEmpty()) {
                        Logger2.get().debug(ConstraintTags.tag, "NetworkRequestConstraintController unregister shared callback");
                        connectivityManager.unregisterNetworkCallback(SharedNetworkCallback.callback);
                        SharedNetworkCallback.lastCapabilities = null;
                        SharedNetworkCallback.lastNetwork = null;
                        SharedNetworkCallback.registered = false;
                    }
                }
                return Unit.INSTANCE;
            }
            case 16: {
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences sharedPreferences = ((Context) target).getSharedPreferences((String) argument, 0);
                sharedPreferences.getClass();
                return sharedPreferences;
            }
            case 17: {
                TimerHolder holder = (TimerHolder) target;
                TextFieldSelectionState2 textFieldSelectionState2 = (TextFieldSelectionState2) argument;
                // When this holder is no longer the current one, all holders matching it are
                // removed, and a waiting request's listener gets a null result.
                if (!ObjectChecks.areEqual(holder, textFieldSelectionState2.current)) {
                    ListUtils.removeWhere(textFieldSelectionState2.holders, new MatchPredicate(6, holder));
                    WaitingRequest request = textFieldSelectionState2.request;
                    if (request != null) {
                        RequestListener requestListener = request.listener;
                        if (requestListener != null) {
                            requestListener.onResult(request, null);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 18:
                // Releases focus with the AudioFocusRequest object; the next branch releases it
                // with the listener instead.
                Platform2.abandonFocusRequest((AudioManager) target, (AudioFocusRequest) argument);
                return Unit.INSTANCE;
            case 19:
                ((AudioManager) target).abandonAudioFocus((AudioFocus) argument);
                return Unit.INSTANCE;
            case 20: {
                MatchInput input = (MatchInput) target;
                List list = (List) argument;
                MatchConfig config = ListMatcher.shared;
                // Matches the input's value against the given list.
                return ListMatcher.match(input.value, list);
            }
            case 21:
                TextClassifierActions.launch((Context) target, (TextClassification) argument);
                return Unit.INSTANCE;
            case 22: {
                // Returns a signed step that alternates on each call: the magnitude is 1 when the
                // node is attached and its input mode is active, otherwise 2. For example, with
                // sign 1 and an inactive mode it returns 2 and stores -1, so the next call returns
                // -2.
                InputNode node = (InputNode) target;
                SignRef ref = (SignRef) argument;
                // The tracker is updated before the input mode is read.
                node.tracker.update();
                int factor = node.attached && ((ModeState) (LocalValue) LocalLookup.current(node, Locals.inputMode)).isActive() ? 1 : 2;
                int sign = ref.sign;
                ref.sign = sign * -1;
                return factor * sign;
            }
            case 23: {
                KeyEventState state = (KeyEventState) target;
                TextFieldModel textFieldModel = (TextFieldModel) argument;
                // Focus is requested with code 7 only when no key handler consumed the event and
                // the focus node is still attached.
                if (!state.handled) {
                    FocusNode focusNode = textFieldModel.focusNode;
                    if (focusNode.attached) {
                        focusNode.owner.request(7);
                    }
                }
                return Unit.INSTANCE;
            }
            // Places the text-field magnifier. The start value is returned when there is no drag,
            // the shown text is empty, no handle is being dragged, or layout is unavailable.
            case 24: {
                FieldSelectionManager manager = (FieldSelectionManager) target;
                long containerSize = ((PackedSize) ((StateHolder) argument).getValue()).value;
                PackedOffset dragPosition = manager.currentDragPosition();
                if (dragPosition != null) {
                    long position = dragPosition.packed;
                    AnnotatedText shownText = manager.transformedText();
                    if (shownText != null && shownText.text.length() != 0) {
                        SelectionHandleKind handle = (SelectionHandleKind) manager.draggingHandle.getValue();
                        int branch;
                        if (handle == null) {
                            branch = -1;
                        } else {
                            branch = FieldSelectionMappings.$SwitchMap$unnamed$SelectionHandleKind[handle.ordinal()];
                        }
                        if (branch != -1) {
                            long handleOffset;
                            // Branches 1 and 2 take the selection start from the high 32 bits of
                            // the packed selection; branch 3 takes the end from the low 32 bits.
                            if (branch != 1 && branch != 2) {
                                if (branch != 3) {
                                    Unreachable.fail();
                                    return null;
                                }
                                long selection = manager.fieldValue().selection;
                                int empty = PackedRange.packedEmpty;
                                handleOffset = selection & 0xffffffffL;
                            } else {
                                long selection = manager.fieldValue().selection;
                                int empty = PackedRange.packedEmpty;
                                handleOffset = selection >> 32;
                            }
                            int offset = (int) handleOffset;
                            LayoutStateHolder layoutState = manager.layoutState;
                            if (layoutState != null) {
                                LayoutResultHolder layoutResult = layoutState.layoutResult();
                                if (layoutResult != null) {
                                    LayoutStateHolder currentLayoutState = manager.layoutState;
                                    if (currentLayoutState != null) {
                                        AnnotatedText text = currentLayoutState.textDelegate.text;
                                        if (text != null) {
                                            // The original offset is mapped into transformed text
                                            // and clamped to 0 to length, so a stale offset cannot
                                            // index past the laid-out text.
                                            int clampedOffset = Clamping.clampInt(manager.offsetMapping.originalToTransformed(offset), 0, text.text.length());
                                            // The x coordinate is read as float bits from the high
                                            // half of the local position.
                                            float x = Float.intBitsToFloat((int) (layoutResult.toLocal(position) >> 32));
                                            LineLayout lineLayout = layoutResult.layout;
                                            ParagraphLines lines = lineLayout.lines;
                                            int line = lines.lineForOffset(clampedOffset);
                                            float left = lineLayout.lineLeft(line);
                                            float right = lineLayout.lineRight(line);
                                            // The x position is clamped between the line's left
                                            // and right edges, whichever order they come in for
                                            // the text's direction.
                                            float clampedX = Clamping.clampFloat(x, Math.min(left, right), Math.max(left, right));
                                            // Keeps the magnifier on the line unless the drag went too far sideways.
                                            if (PackedSize.equal(containerSize, 0L)
                                                    || !(Math.abs(x - clampedX) > (int) (containerSize >> 32) / 2)) {
                                                float top = lines.lineTop(line);
                                                // The y position is the vertical center of the line.
                                                float centerY = (lines.lineBottom(line) - top) / 2.0F + top;
                                                // Packs the x float bits into the high 32 bits and
                                                // the y float bits into the low 32 bits.
                                                packedOffset = (long) Float.floatToRawIntBits(clampedX) << 32
                                                        | Float.floatToRawIntBits(centerY) & 0xffffffffL;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return new PackedOffset(packedOffset);
            }
            case 25: {
                AnnotationRange range = (AnnotationRange) target;
                UriOpener uriOpener = (UriOpener) argument;
                LinkTarget link = (LinkTarget) range.item;
                // A URL link with a handler goes to that handler instead of being opened. Without
                // a handler, the URL is opened and an IllegalArgumentException from the opener is
                // swallowed. A clickable link acts only through its handler.
                if (link instanceof UrlLink) {
                    LinkHandler handler = ((UrlLink) link).handler;
                    if (handler != null) {
                        LinkDispatcher.dispatch(handler.owner, handler.target, handler.action);
                    } else {
                        try {
                            uriOpener.open(((UrlLink) link).url);
                        } catch (IllegalArgumentException ignored) {
                        }
                    }
                } else if (link instanceof ClickableLink) {
                    LinkHandler handler = ((ClickableLink) link).handler;
                    if (handler != null) {
                        LinkDispatcher.dispatch(handler.owner, handler.target, handler.action);
                    }
                }
                return Unit.INSTANCE;
            }
            // Rewrites the field text one code point at a time with the mapper. It returns null
            // when no code point changed; otherwise it returns the new text with selection and
            // composition moved through the offset mapping.
            case 26: {
                TransformedFieldState state = (TransformedFieldState) target;
                CodepointMapper mapper = (CodepointMapper) argument;
                FieldText text = state.source.currentValue();
                TextMappingMode mode = (TextMappingMode) state.mode.getValue();
                OffsetMappingBuilder mapping = new OffsetMappingBuilder(2, false);
                StringBuilder sb = new StringBuilder();
                int offset = 0;
                int codepointIndex = 0;
                boolean changed = false;
                while (offset < text.chars.length()) {
                    int codePointAt = Character.codePointAt(text, offset);
                    int replacement = mapper.transform(codepointIndex, codePointAt);
                    int charCount = Character.charCount(codePointAt);
                    if (replacement != codePointAt) {
                        // Records the change at the output position before the append: the source
                        // span of charCount chars becomes the replacement's char count. For
                        // example, a surrogate pair replaced by a single-char code point maps the
                        // span [k, k+2) to length 1.
                        mapping.replace(sb.length(), sb.length() + charCount, Character.charCount(replacement));
                        changed = true;
                    }
                    sb.appendCodePoint(replacement);
                    offset += charCount;
                    codepointIndex++;
                }
                String transformed = sb.toString();
                CharSequence sequence;
                if (changed) {
                    sequence = transformed;
                } else {
                    sequence = text;
                }
                // Reference comparison: the sequence is the original text only when nothing
                // changed.
                if (sequence != text) {
                    long selection = FlagProvider.mapRange(text.selection, mapping, mode);
                    PackedRange composition = text.composition;
                    PackedRange mappedComposition = null;
                    if (composition != null) {
                        mappedComposition = new PackedRange(FlagProvider.mapRange(composition.packed, mapping, mode));
                    }
                    return new TransformedResult(new FieldText(sequence, selection, mappedComposition, null, null, null, 56), mapping);
                }
                return null;
            }
            case 27: {
                KeyboardHandle keyboard = (KeyboardHandle) target;
                TranslatorViewModel df = (TranslatorViewModel) argument;
                // The keyboard is dismissed before the translation starts on the current input
                // text.
                UiHelpers.dismiss(keyboard);
                df.translateText(df.inputState.currentValue().chars.toString());
                return Unit.INSTANCE;
            }
            case 28: {
                ViewModelAction2 yd = (ViewModelAction2) target;
                TranslatorViewModel df2 = (TranslatorViewModel) argument;
                // Runs the action, then launches translator task variant 0; the default branch
                // does the same with variant 1.
                yd.run();
                Coroutines.launch(ViewModelScope.of(df2), null, null, new TranslatorSuspendTask(df2, null, 0), 3);
                return Unit.INSTANCE;
            }
            default: {
                ViewModelAction2 yd2 = (ViewModelAction2) target;
                TranslatorViewModel df3 = (TranslatorViewModel) argument;
                yd2.run();
                Coroutines.launch(ViewModelScope.of(df3), null, null, new TranslatorSuspendTask(df3, null, 1), 3);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Builds a task for any kind; the caller must pass first and second of the types that kind's
     * branch casts to.
     */
    public MultiStepTask(int i, Object first, Object second) {
        this.kind = i;
        this.first = first;
        this.second = second;
    }
}
