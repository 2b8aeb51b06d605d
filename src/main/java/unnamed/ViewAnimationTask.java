/*
 * Holds three captured objects and a tag; run() dispatches on the tag to one of several unrelated
 * deferred actions. Each action casts owner, target and state to the types it expects. The actions
 * include a generation-guarded counter decrement, scroll and bring-into-view bookkeeping, work
 * launches and callback unregistering, segment merging, throttled feature-flag requests and
 * session creation. Tag 14 delegates to processViewAnimation, which updates per-view replay state.
 * Apart from that state and the objects passed in, the branches share nothing.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

import com.ralbelix.translator.presentation.main.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class ViewAnimationTask implements Task {
    /**
     * Tags 0 to 15 pick a named branch; any other value, including negatives, runs the
     * session-creation default.
     */
    public final int tag;
    /**
     * The three objects are cast differently in each branch, so their types must match the chosen
     * tag or a ClassCastException follows.
     */
    public final Object owner;
    public final Object target;
    public final Object state;

    public ViewAnimationTask(Object owner, Object target, Object state, int tag) {
        this.tag = tag;
        this.owner = owner;
        this.target = target;
        this.state = state;
    }

    /**
     * Counts a frame for the view and settles a boolean for it, caching that answer in
     * state.cachedResult. Once the cache is set, later frames reuse it with no further checks. A
     * recorder whose enabledState is false caches false right away.
     */
    private Object processViewAnimation() {
        ReplayRecorder recorder = (ReplayRecorder) this.owner;
        View view = (View) target;
        ViewReplayState state = (ViewReplayState) this.state;

        // The frame count grows on every call, including calls answered from the cache.
        state.frameCount += 1L;
        Boolean isRemoteConfigSync = state.cachedResult;
        boolean booleanValue;
        if (isRemoteConfigSync != null) {
            booleanValue = isRemoteConfigSync;
        } else if (!(Boolean) recorder.enabledState.getValue()) {
            state.cachedResult = Boolean.FALSE;
            booleanValue = false;
        } else {
            long monotonicClockTime = recorder.config.clock.nanoTime();
            // Re-evaluate at most once per second.
            if (state.lastCheckNanos == 0L || monotonicClockTime - state.lastCheckNanos >= 1000000000L) {
                state.lastCheckNanos = monotonicClockTime;
                // The answer is computed on the main thread by a ReplayCallable. A null result
                // resets lastCheckNanos to 0, so the next frame retries at once instead of waiting
                // out the second.
                Boolean bool = (Boolean) recorder.callOnMainThread(new ReplayCallable(11, recorder, view));
                if (bool != null) {
                    state.cachedResult = bool;
                    booleanValue = bool;
                } else {
                    state.lastCheckNanos = 0L;
                    booleanValue = false;
                }
            } else {
                booleanValue = false;
            }
        }
        if (!booleanValue) {
            ReplayConfig sentryOptions = recorder.config;
            if (Checks.areEqual(sentryOptions.sdkName, "posthog-flutter") && !state.ignoreAnimation
                    && (view.hasTransientState() || recorder.isAnimating(view))) {
                Animation animation = view.getAnimation();
                if (animation != null && animation.hasStarted()) {
                    Animation currentAnimation = view.getAnimation();
                    if (currentAnimation != null) {
                        currentAnimation.hasEnded();
                    }
                }
            }
        }
        // Entering and leaving the empty block waits until any other thread holding state.lock
        // releases it.
        synchronized (state.lock) {}
        return Unit.INSTANCE;
    }

    @Override
    public final Object run() {
        int i = tag;
        // count serves as the loop counter in tag 11 and as the yes/no flag in tag 13; result
        // stays null where a branch produces nothing.
        int count = 0;
        int one = 1;
        Object result = null;
        switch (i) {
            case 0:
                {
                    Handle nestedScrollDispatcher = (Handle) owner;
                    CounterHost lazyGridState = (CounterHost) target;
                    IntHolder lazyGridOverlay = (IntHolder) state;
                    // The handle is released before the counter is touched.
                    nestedScrollDispatcher.release();
                    AtomicInteger counter = (PackedCounter) lazyGridState.counter;
                    int generation = lazyGridOverlay.value;
                    int current;
                    // Decrement only while bits 27..30 still hold the expected generation.
                    do {
                        // The loop retries whenever another thread changes the counter between get
                        // and compareAndSet. With generation 2 and a counter of (2 << 27) + 5, it
                        // stores (2 << 27) + 4; a counter whose bits 27 to 30 hold 3 is written
                        // back unchanged.
                        current = counter.get();
                    } while (!counter.compareAndSet(current, (current >>> 27 & 0xf) == generation ? current - 1 : current));
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    BringIntoViewNode node = (BringIntoViewNode) owner;
                    // When no local bounds are found, the method returns null and scrolls nothing.
                    Bounds bounds = BringIntoViewNode.localBoundsFor(node, (LayoutPosition) target, (BoundsSource) state);
                    if (bounds != null) {
                        ContentInViewNode content = node.contentNode;
                        // A zero packed viewport size means the parents are not placed yet, so
                        // illegalState is called with the message.
                        if (PackedSize.equal(content.viewportSize, 0L)) {
                            StateErrors.illegalState("Expected BringIntoViewRequester to not be used before parents are placed.");
                        }
                        // Flipping both sign bits negates the packed offset.
                        result = bounds.translate(content.computeDestination(bounds, content.viewportSize, 0L) ^ 0x8000000080000000L);
                    }
                    return result;
                }
            case 2:
                {
                    SessionHolder holder = (SessionHolder) owner;
                    ItemSource source = (ItemSource) target;
                    Submission submission = (Submission) state;
                    Uploader uploader = holder.uploader;
                    List list = source.items();
                    return uploader.upload(submission.header.id, list);
                }
            case 3:
                {
                    ContentInViewNode node = (ContentInViewNode) owner;
                    ScrollTarget scrollTarget = (ScrollTarget) target;
                    ScrollSpec spec = (ScrollSpec) state;
                    Unit unit = Unit.INSTANCE;
                    RequestQueue queue = node.requestQueue;
                    // Pops requests from the end of the queue while their bounds are null or
                    // already in view, resuming each continuation with Unit. The loop stops at the
                    // first request still out of view, which stays queued along with every request
                    // before it.
                    while (true) {
                        ItemVector requests = (ItemVector) queue.requests;
                        int size = requests.size;
                        if (size == 0) {
                            break;
                        }
                        if (size == 0) {
                            Throws.throwNoSuchElement("MutableVector is empty.");
                            return result;
                        }
                        size--;
                        Bounds bounds = (Bounds) ((BringRequest) requests.content[size]).boundsProvider.run();
                        if (bounds == null ? false : !ContentInViewNode.isInView(node, bounds, 0L, 0L, 3)) {
                            break;
                        }
                        ItemVector pending = (ItemVector) queue.requests;
                        ((BringRequest) pending.removeAt(pending.size - 1)).continuation.resume(unit);
                    }
                    // Focus tracking stops once the focused bounds are in view; null focused
                    // bounds leave it on.
                    if (node.trackingFocus) {
                        Bounds focused = (Bounds) node.focusedBoundsProvider.run();
                        if ((focused == null || !ContentInViewNode.isInView(node, focused, 0L, 0L, 3) ? 0 : one) != 0) {
                            node.trackingFocus = false;
                        }
                    }
                    // The scroll delta is computed only after the satisfied requests have been
                    // drained.
                    scrollTarget.value = ContentInViewNode.computeScrollDelta(node, spec, 0L);
                    result = unit;
                    return result;
                }
            case 4:
                ((TaskRunner) owner).runNamed((String) target, (SuspendBlock) state);
                return Unit.INSTANCE;
            case 5:
                {
                    BooleanHolder registered = (BooleanHolder) owner;
                    ConnectivityManager manager = (ConnectivityManager) target;
                    ConstraintNetworkCallback callback = (ConstraintNetworkCallback) state;
                    // The callback is unregistered only if the flag says it was registered, and a
                    // debug line is logged first.
                    if (registered.value) {
                        WorkLogger.get().debug(NetworkTags.TAG, "NetworkRequestConstraintController unregister callback");
                        manager.unregisterNetworkCallback(callback);
                    }
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    Dismissible extras = (Dismissible) owner;
                    ModelManagerViewModel deletingItem = (ModelManagerViewModel) target;
                    OfflineLanguage language = (OfflineLanguage) state;
                    // The dialog is dismissed before the deletion task starts, and the task's
                    // label ends with the language code.
                    extras.dismiss();
                    deletingItem.launchTask(Text.concat("deleteOfflineLang() ", language.code), new ModelManagerJob(deletingItem, language, null, 0));
                    return Unit.INSTANCE;
                }
            case 7:
                ((ModelManagerViewModel) owner).launchTask((String) target, (SuspendBlock) state);
                return Unit.INSTANCE;
            case 8:
                {
                    LazyRef environmentRef = (LazyRef) owner;
                    Engine engine = (Engine) target;
                    EngineParams params = (EngineParams) state;
                    // The environment is resolved lazily once, and the same value goes to both the
                    // binding and the new instance.
                    Environment value = (Environment) environmentRef.getValue();
                    Binding binding = new Binding((Dependency) ((LazyHolder) engine.module.lazyDependency).getValue(), value);
                    return new EngineInstance(engine, value, params, binding);
                }
            case 9:
                {
                    UiState previous = (UiState) owner;
                    UiState current = (UiState) target;
                    Applier onChange = (Applier) state;
                    int marker = MainActivity.STATIC_ID;
                    // onChange runs only when Checks.areEqual reports the two states as different.
                    if (!Checks.areEqual(previous, current)) {
                        onChange.apply(current);
                    }
                    return Unit.INSTANCE;
                }
            case 10:
                {
                    SheetState sheet = (SheetState) owner;
                    Scope scope = (Scope) target;
                    SheetState other = (SheetState) state;
                    // A job is launched only if confirmChange accepts Expanded; the method returns
                    // TRUE either way.
                    if ((Boolean) ((Applier) sheet.anchors.confirmChange).apply(SheetValue.Expanded)) {
                        Launcher.launch(scope, null, null, new SheetJob(other, null, 6), 3);
                    }
                    return Boolean.TRUE;
                }
            case 11:
                {
                    List list = (ArrayList) owner;
                    DiffSource diffSource = (DiffSource) target;
                    Task update = (Task) state;
                    // For example, a list of 5 with 2 pending runs update 3 times; a difference of
                    // zero or less runs it not at all.
                    int pendingCount = list.size() - diffSource.pending().size();
                    for (; count < pendingCount; count++) {
                        update.run();
                    }
                    return Unit.INSTANCE;
                }
            case 12:
                {
                    Anchor anchor = (Anchor) owner;
                    TextCursor cursor = (TextCursor) target;
                    SegmentSource source = (SegmentSource) state;
                    // A null anchor leaves the cursor where it is; otherwise the cursor moves by
                    // the difference, ending at the anchor's offset.
                    if (anchor != null) {
                        cursor.moveBy(cursor.offsetOf(anchor) - cursor.position);
                    }
                    List list = Segments.collect(cursor, null, cursor.position, null);
                    Segment last = (Segment) Lists.lastOrNull(list);
                    Integer lastKey;
                    if (last != null) {
                        lastKey = last.key;
                    } else {
                        lastKey = null;
                    }
                    // With no last segment, lastKey is null and the following segments are
                    // appended unchanged.
                    List following = source.segmentsAfter(lastKey);
                    if (lastKey != null && !following.isEmpty()) {
                        Segment first = (Segment) Lists.first(following);
                        List rest = Lists.drop(1, following);
                        int start = first.start;
                        // The first following segment is replaced by one with the same start, a
                        // null middle value and lastKey; the rest are kept, and the combined list
                        // is returned.
                        following = Lists.plus(SingleLists.of(new Segment(start, null, lastKey)), rest);
                    }
                    return new SegmentResult(Lists.plus(list, following));
                }
            case 13:
                {
                    String s = (String) owner;
                    EventClient client = (EventClient) target;
                    BooleanHolder requested = (BooleanHolder) state;
                    Set reserved = ReservedEvents.NAMES;
                    // Only names starting with "$" other than "$feature_flag_called" and
                    // "$snapshot" can trigger a request; other names return false and leave
                    // requested untouched.
                    if (StringChecks.startsWith(s, "$", false) && !s.equals("$feature_flag_called") && !s.equals("$snapshot")) {
                        Object lock = client.flagLock;
                        boolean shouldRequest;
                        decide: {
                            synchronized (lock) {
                                // The check and the setting of flagsRequested happen under
                                // flagLock, so two concurrent callers cannot both be granted a
                                // request.
                                if (!client.flagsRequested) {
                                    Long lastRequest = client.lastFlagsRequestMillis;
                                    ClientConfig config = client.config;
                                    long now;
                                    TimeSource timeSource;
                                    // Falls back to the system clock when there is no config or it
                                    // has no time source.
                                    if (config != null && (timeSource = config.timeSource) != null) {
                                        now = timeSource.currentTimeMillis();
                                    } else {
                                        now = System.currentTimeMillis();
                                    }
                                    // At most one request every 30 seconds.
                                    if (lastRequest == null || now - lastRequest >= 30000L) {
                                        // For example, with the last request at 10000 ms, a call
                                        // at 35000 ms is refused and one at 40000 ms is granted.
                                        client.flagsRequested = true;
                                        shouldRequest = true;
                                        break decide;
                                    }
                                }
                                shouldRequest = false;
                            }
                        }
                        // Records the decision for the caller on every "$" path, whether it was
                        // granted or refused.
                        requested.value = shouldRequest;
                        if (shouldRequest) {
                            count = 1;
                        }
                    }
                    // Returns true only when this call was granted a request.
                    return count != 0;
                }
            case 14:
                return processViewAnimation();
            case 15:
                {
                    ((JobViewModel) owner).startJob((String) target, (SuspendBlock) state);
                    return Unit.INSTANCE;
                }
            default:
                {
                    SessionConfigHolder holder = (SessionConfigHolder) owner;
                    SessionFactory factory = (SessionFactory) target;
                    SessionCallback callback = (SessionCallback) state;
                    SessionConfig value;
                    // The session config is used only when the features report support; otherwise
                    // it is null and mode 0 is used.
                    if (((SessionFeatures) holder.features.getValue()).isSupported()) {
                        value = (SessionConfig) holder.sessionConfig.getValue();
                    } else {
                        value = null;
                    }
                    int mode;
                    if (value != null) {
                        mode = value.operatingMode;
                        // Modes 0 and 1 pass through unchanged, and a null config also yields 0.
                        if (mode == 1) {
                            mode = 1;
                        } else if (mode != 0) {
                            if (mode == 0 || mode == 1) {
                                Log.e("CXCP", "Custom operating mode " + mode + " conflicts with standard modes");
                                Failures.unexpected("kotlin.Unit");
                                return result;
                            }
                        } else {
                            mode = 0;
                        }
                    } else {
                        mode = 0;
                    }
                    // The factory receives the mode, the config (which may be null) and the
                    // callback, along with the parameters and extras maps read lazily from the
                    // holder.
                    result = factory.create(mode, value, false, callback, null, (Map) holder.parameters.getValue(), (Map) holder.extras.getValue());
                    return result;
                }
        }
    }
}
