/*
 * One-argument callback class whose tag, fixed at construction, selects one of thirty behaviors in
 * apply: tags 0 to 28 each have a case, and every other value takes the default branch. Each
 * branch casts the captured first and second objects and the input to the types it needs. The
 * branches cover drawing layers, borders and outlines, camera and microphone permission results,
 * streaming request bodies, push-token unregistering, session-replay listeners on a view, the text
 * toolbar menu, and packing sizes and offsets. Most branches return UnitValue.INSTANCE; some
 * return a new callback or value, and any Throwable leaves apply unchanged through sneakyThrow.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.posthog.internal.PostHogBatchEvent;
import com.posthog.internal.PostHogFlagsRequest;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

public final class SwitchLambda implements OneArgFunction {
   /**
    * Chooses the branch of apply; a tag that does not match the captured object types fails with
    * ClassCastException only when apply runs.
    */
   public final int tag;
   /**
    * The two captured objects; their meaning and type depend entirely on the tag.
    */
   public final Object first;
   public final Object second;

   public SwitchLambda(int tag, Object first, Object second) {
      this.tag = tag;
      this.first = first;
      this.second = second;
   }

   /**
    * Same as the three-argument constructor with the tag given last; the String argument is not
    * stored.
    */
   public SwitchLambda(Object first, Object second, String _unused, int tag) {
      this.tag = tag;
      this.first = first;
      this.second = second;
   }

   /**
    * Fixes tag 11, the push-token unregister branch; the boolean is not stored.
    */
   public SwitchLambda(PushTokenManager manager, PushTokenRecord record, boolean unused) {
      this(11, manager, record);
   }

   /**
    * Fixes tag 27, the size-scaling branch; scope is not stored, so only scaleSource and outValue
    * reach apply.
    */
   public SwitchLambda(RenderScope scope, ScaleSource scaleSource, MutableValue outValue) {
      this(27, scaleSource, outValue);
   }

   @Override
   public Object apply(Object input) {
      // Checked exceptions thrown by the writers below are passed on unchanged.
      try {
         int tag = this.tag;
         // Shared by cases 3 and 6, which set it when the request may be shown again.
         boolean ok = false;
         // Set only in case 11, when the caught error is a PushApiException, so that its status
         // code can be read.
         PushApiException apiError = null;
         // Holds apiError's status code, or stays null when there is no apiError.
         Integer httpStatus = null;
         switch (tag) {
            case 0: {
               JobHandle job = (JobImpl) this.first;
               UiScope uiScope = (UiScope) this.second;
               UiEvent evt = (UiEvent) input;
               // Cancels the job first, then hands the event to the UI scope.
               job.cancel(null);
               uiScope.dispatch(evt);
               return UnitValue.INSTANCE;
            }
            case 1: {
               ImageLayer layer = (ImageLayer) this.first;
               DrawParams params = (DrawParams) this.second;
               Layer rendered = (Layer) input;
               // The mapper yields a PackedOffset holding x in the high 32 bits and y in the low
               // 32 bits.
               long packed = ((PackedOffset) layer.mapper.apply(rendered)).packed;
               // Example: a packed value with high half 10 and low half 20 gives x 10 and y 20;
               // both int casts keep the sign, so negative offsets survive.
               int x = (int) (packed >> 32);
               int y = (int) (packed & 4294967295L);
               // Clipped layers use the plain drawAt; other layers use drawAtOffset with a null
               // argument and 12 as its last value.
               if (layer.isClipped) {
                  Layer.drawAt(rendered, params, x, y);
               } else {
                  Layer.drawAtOffset(rendered, params, x, y, null, 12);
               }
               return UnitValue.INSTANCE;
            }
            case 2: {
               BorderBox border = (BorderBox) this.first;
               DrawParams dp = (DrawParams) this.second;
               Layer target = (Layer) input;
               // Both branches convert radiusX and radiusY to pixels against the target layer;
               // only the drawing call differs.
               boolean useRadius = border.useRoundedCorners;
               float radius = border.radiusX;
               if (useRadius) {
                  target.getClass();
                  Layer.drawRounded(target, dp, DrawUtils.toPx(radius, target), DrawUtils.toPx(border.radiusY, target));
               } else {
                  target.getClass();
                  Layer.drawRect(target, dp, DrawUtils.toPx(radius, target), DrawUtils.toPx(border.radiusY, target));
               }
               return UnitValue.INSTANCE;
            }
            case 3: {
               Activity activity = (Activity) this.first;
               PhotoTranslateViewModel vm = (PhotoTranslateViewModel) this.second;
               boolean result = (Boolean) input;
               // A null activity counts as not able to ask again.
               if (!result && activity != null && activity.shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                  ok = true;
               }

               vm.getClass();
               PermissionStatus status;
               // A granted result wins; otherwise a denial that may be asked again means DENIED,
               // and any other denial means DENIED_FOREVER.
               if (result) {
                  status = PermissionStatus.GRANTED;
               } else if (ok) {
                  status = PermissionStatus.DENIED;
               } else {
                  status = PermissionStatus.DENIED_FOREVER;
               }

               // The computed status is published through the view model's permissionStatus value.
               vm.permissionStatus.setValue(status);
               return UnitValue.INSTANCE;
            }
            case 4: {
               RenderState renderState = (RenderState) this.first;
               DescriptorProvider inspectableProvider = (DescriptorProvider) this.second;
               ((ViewOwner) input).getClass();
               renderState.getClass();
               Tracing.beginSection();
               // Assigns the provider before calling refresh, then returns a tag 13 ConfigLambda
               // bound to the same render state.
               renderState.descriptor = inspectableProvider;
               renderState.refresh(null);
               return new ConfigLambda(13, renderState);
            }
            case 5: {
               PhotoLayout layout = (PhotoLayout) this.first;
               ImageSize imageSize = (ImageSize) this.second;
               ((ScreenDensity) input).getClass();
               // Packs x into the high 32 bits as left plus width times scale, rounded; for
               // example, left 10, width 100 and scale 0.5 give 60.
               long offset = (long) MathUtils.round(layout.left + imageSize.width * layout.scale) << 32;
               // Masking y to its low 32 bits keeps a negative y from filling the x half with sign
               // bits.
               offset |= (long) MathUtils.round(layout.top + imageSize.height * layout.scale) & 4294967295L;
               return new PackedOffset(offset);
            }
            case 6: {
               Activity activity = (Activity) this.first;
               SpeechSession speech = (SpeechSession) this.second;
               // Same rationale check as case 3 but for RECORD_AUDIO; the session receives both
               // the raw result and whether it may ask again.
               if (!(Boolean) input && activity != null && activity.shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
                  ok = true;
               }

               speech.onPermissionResult((Boolean) input, ok);
               return UnitValue.INSTANCE;
            }
            case 7: {
               AnalyticsApi api = (AnalyticsApi) this.first;
               Map body = (Map) this.second;
               OutputStream out = (OutputStream) input;
               // Null-checks the stream before any writer wraps it.
               out.getClass();
               AnalyticsSerializer ser = api.core.serializer();
               // Wraps the stream in a charset writer and an 8192-character buffer; the writer is
               // flushed rather than closed, which leaves the caller's stream open while still
               // pushing out buffered characters.
               OutputStreamWriter outputStreamWriter = new OutputStreamWriter(out, TextCharsets.DEFAULT);
               Writer writer = new BufferedWriter(outputStreamWriter, 8192);
               // Serializes the map with the type carried by MapTypeRef, so the mapper knows the
               // generic map type.
               ser.mapper.writeValue(body, new MapTypeRef().type, writer);
               writer.flush();
               return UnitValue.INSTANCE;
            }
            case 8: {
               PostHogBatchEvent event = (PostHogBatchEvent) this.first;
               AnalyticsApi api = (AnalyticsApi) this.second;
               OutputStream out = (OutputStream) input;
               out.getClass();
               // The sent-at time is set from the core's date provider just before serialization,
               // so the written event carries it.
               event.setSentAt(api.core.dateProvider.now());
               AnalyticsSerializer ser = api.core.serializer();
               OutputStreamWriter outputStreamWriter = new OutputStreamWriter(out, TextCharsets.DEFAULT);
               Writer writer = new BufferedWriter(outputStreamWriter, 8192);
               // Buffering and flushing follow case 7; only the value and its type token differ.
               ser.mapper.writeValue(event, new BatchEventBuffer().type, writer);
               writer.flush();
               return UnitValue.INSTANCE;
            }
            case 9: {
               // Same stream handling as case 7, writing a list with the ListTypeRef type.
               AnalyticsApi api = (AnalyticsApi) this.first;
               List payload = (List) this.second;
               OutputStream out = (OutputStream) input;
               out.getClass();
               AnalyticsSerializer ser = api.core.serializer();
               OutputStreamWriter outputStreamWriter = new OutputStreamWriter(out, TextCharsets.DEFAULT);
               Writer writer = new BufferedWriter(outputStreamWriter, 8192);
               ser.mapper.writeValue(payload, new ListTypeRef().type, writer);
               writer.flush();
               return UnitValue.INSTANCE;
            }
            case 10: {
               // Same stream handling as case 7, writing the flags request with the FlagsTypeRef
               // type.
               AnalyticsApi api = (AnalyticsApi) this.first;
               PostHogFlagsRequest frq = (PostHogFlagsRequest) this.second;
               OutputStream out = (OutputStream) input;
               out.getClass();
               AnalyticsSerializer ser = api.core.serializer();
               OutputStreamWriter outputStreamWriter = new OutputStreamWriter(out, TextCharsets.DEFAULT);
               Writer writer = new BufferedWriter(outputStreamWriter, 8192);
               ser.mapper.writeValue(frq, new FlagsTypeRef().type, writer);
               writer.flush();
               return UnitValue.INSTANCE;
            }
            case 11: {
               PushTokenManager manager = (PushTokenManager) this.first;
               AppContext com = manager.context;
               PushTokenRecord targetRecord = (PushTokenRecord) this.second;
               String token = (String) input;
               // Unregistering goes ahead only while the target record is still the current one;
               // otherwise nothing is sent and Unit is returned.
               PushTokenRecord active = manager.currentRecord();
               if (Equality.areEqual(active, targetRecord)) {
                  PushRecord pending = manager.pendingRecord();
                  // When a pending record exists, the target's project key matches the stored
                  // config's, and the pending token equals the target's, the record is cleared
                  // locally without any request.
                  if (pending != null && Equality.areEqual(targetRecord.projectKey(), manager.config.store.projectKey()) && Equality.areEqual(targetRecord.token(), pending.token())) {
                     manager.clear(targetRecord);
                     return UnitValue.INSTANCE;
                  }

                  try {
                     // Sends a DELETE with the record's project key, host and token plus the input
                     // string; the record is cleared only after the request returns.
                     manager.api.request("DELETE", targetRecord.projectKey(), targetRecord.host(), targetRecord.token(), token);
                     manager.clear(targetRecord);
                     com.logger.info("Push notification token unregistered successfully.");
                  } catch (Throwable e) {
                     if (e instanceof PushApiException) {
                        apiError = (PushApiException) e;
                     }

                     if (apiError != null) {
                        httpStatus = apiError.statusCode;
                     }

                     int code;
                     // Errors that are not a PushApiException, status 429, and any 5xx status keep
                     // the record and return; for example, 503 meets 500 <= code < 600.
                     if (!(e instanceof PushApiException) || (code = ((PushApiException) e).statusCode) == 429 || 500 <= code && code < 600) {
                        com.logger.info("Push unregister failed: " + e + ". Will retry on flush/next launch.");
                        return UnitValue.INSTANCE;
                     }

                     // At this point the error is a PushApiException whose status is neither 429
                     // nor 5xx; every status except 401, such as 404, clears the record and gives
                     // up.
                     if (httpStatus == null || httpStatus.intValue() != 401) {
                        manager.clear(targetRecord);
                        com.logger.info(
                           (new StringBuilder())
                              .append("Push unregister failed (status ")
                              .append(httpStatus != null ? httpStatus : "none")
                              .append("): ")
                              .append(e)
                              .append(". Dropping (best-effort).")
                              .toString()
                        );
                        return UnitValue.INSTANCE;
                     }

                     // A 401 leaves the record in place and only logs, then falls through to the
                     // final return.
                     com.logger.info("Push unregister failed (401): " + e + ". Keeping intent for next launch.");
                  }
               }

               // Reached after a successful unregister, after a 401, or when the target record is
               // no longer current.
               return UnitValue.INSTANCE;
            }
            case 12: {
               ReplayManager manager = (ReplayManager) this.first;
               ReplayConfig config = manager.config;
               Window window = (Window) this.second;
               View view = (View) input;
               view.getClass();

               try {
                  // One DrawState is shared by the decor listener, the window observer, the layout
                  // listener and the stored ReplayViewState.
                  DrawState state = new DrawState();
                  ReplayCallback listener = manager.callback;
                  RecorderFactory factory = config.recorderFactory;
                  config.screenTracker.getClass();
                  DecorViewListener decorListener = new DecorViewListener(manager, view, state, 14);
                  WindowObserver windowListener = new WindowObserver(manager, state, view, window);
                  factory.getClass();
                  ViewTreeListener treeListener = new ViewTreeListener(view, listener, factory, decorListener, windowListener);

                  // The draw listener is added only when the view is attached, whereas the global
                  // layout listener below is added either way.
                  if (ViewUtils.isAttached(view)) {
                     ViewTreeObserver observer = view.getViewTreeObserver();
                     if (observer != null) {
                        observer.addOnDrawListener(treeListener);
                     }
                  }

                  GlobalLayoutListener layoutListener = new GlobalLayoutListener(state);
                  ViewTreeObserver observer = view.getViewTreeObserver();
                  if (observer != null) {
                     observer.addOnGlobalLayoutListener(layoutListener);
                  }

                  ReplayViewState replayState = new ReplayViewState(treeListener, layoutListener, state);
                  // Stores both listeners and the state under the view in the manager's viewStates
                  // map.
                  manager.viewStates.put(view, replayState);
               } catch (Throwable e) {
                  UtilityFunctions.logWithPrefix("Session Replay onDecorViewReady failed: ", e, '.', config.logger);
               }
               return UnitValue.INSTANCE;
            }
            case 13: {
               SemanticsDispatcher dispatcher = (SemanticsDispatcher) this.first;
               SemanticsListener listener = (SemanticsListener) this.second;
               DispatchNode node = (DispatchNode) input;
               node.getClass();
               // Forwards the node and listener to the dispatcher's delegate; case 25 does the
               // same for text dispatch.
               dispatcher.delegate.dispatch(node, listener);
               return UnitValue.INSTANCE;
            }
            case 14: {
               ConfigSource lineWidth = (ConfigSource) this.first;
               ConfigSource insetConfig = (ConfigSource) this.second;
               PaintScope scope = (PaintScope) input;
               // If toPx(2) gives 4 px, halfPx is 2, and with a half stroke width of 10 px the
               // first line is drawn at 8.
               float px = scope.toPx(2.0F);
               long color = ((ColorValue) lineWidth.getValue()).packedValue;
               float halfStroke = scope.toPx(Sizes.STROKE_WIDTH / 2.0F);
               float halfPx = px / 2.0F;
               DrawUtils.drawLine(scope, color, halfStroke - halfPx, 0L, new StrokeStyle(px, 0.0F, 0, 0, 30), 108);
               // A second line is drawn only when the inset is greater than 0, at the inset's
               // pixel value minus halfPx, using PathEffects.NONE in place of the stroke style.
               if (DpValue.compare(((DpValue) insetConfig.getValue()).value, 0.0F) > 0) {
                  DrawUtils.drawLine(scope, ((ColorValue) lineWidth.getValue()).packedValue, scope.toPx(((DpValue) insetConfig.getValue()).value) - halfPx, 0L, PathEffects.NONE, 108);
               }

               return UnitValue.INSTANCE;
            }
            case 15: {
               PendingResult result = (PendingResult) this.first;
               TableData tableData = (TableData) this.second;
               // Delivers the input to the pending result first, then stores it in tableData when
               // one is set.
               result.onResult(input);
               if (tableData != null) {
                  tableData.store(input);
               }

               return UnitValue.INSTANCE;
            }
            case 16: {
               ShutdownCoordinator coord = (ShutdownCoordinator) this.first;
               Throwable parentError = (Throwable) this.second;
               Throwable childError = (Throwable) input;
               // Records the failure and moves the state to ShutDown while holding the coordinator
               // lock.
               synchronized (coord.lock) {
                  // The parent error is the failure; a child error is only attached to it as
                  // suppressed, and a CancellationException child is dropped. With no parent error
                  // the failure stays null even when the child failed.
                  Throwable failure = parentError;
                  if (parentError != null && childError != null) {
                     if (childError instanceof CancellationException) {
                        childError = null;
                     }

                     failure = parentError;
                     if (childError != null) {
                        ErrorUtils.addSuppressed(parentError, childError);
                        failure = parentError;
                     }
                  }

                  coord.failure = failure;
                  AtomicStateRef stateRef = coord.state;
                  ShutdownReason stopped = ShutdownReason.ShutDown;
                  stateRef.getClass();
                  // The state becomes ShutDown whether or not a failure was recorded.
                  stateRef.setValue(null, stopped);
                  return UnitValue.INSTANCE;
               }
            }
            case 17: {
               DescriptorProvider inspectableProvider = (DescriptorProvider) this.first;
               LifecycleHolder holder = (LifecycleHolder) this.second;
               ViewOwner oldOwner = (ViewOwner) input;
               ResumeCallback callback = new ResumeCallback(0, holder);
               // With a provider, the callback is registered on the provider's observer when one
               // exists. Without a provider, the holder is moved straight to the ON_RESUME target
               // state and dispatched.
               if (inspectableProvider != null) {
                  ObserverRegistry observer = inspectableProvider.getObserver();
                  if (observer != null) {
                     observer.register(callback);
                  }
               }

               if (inspectableProvider == null) {
                  LifecycleEvent resumeEvent = LifecycleEvent.ON_RESUME;
                  holder.getClass();
                  holder.state = resumeEvent.targetState();
                  holder.dispatch();
               }

               // Returns a tag 3 ComposeWrapper holding the provider, callback and holder.
               return new ComposeWrapper(inspectableProvider, callback, holder, 3);
            }
            case 18: {
               StateHolder stateHolder = (StateHolder) this.first;
               Bounds oldBounds = (Bounds) this.second;
               Bounds newBounds = (Bounds) input;
               // Publishes the old and new bounds together as one BoundsPair in a single setValue
               // call.
               BoundsPair boundsPair = new BoundsPair(oldBounds, newBounds);
               stateHolder.state.setValue(boundsPair);
               return UnitValue.INSTANCE;
            }
            case 19: {
               PresenceState presence = (PresenceState) this.first;
               PresenceTracker tracker = (PresenceTracker) this.second;
               ScrollDelta event = (ScrollDelta) input;
               float sign;
               // A reversed event flips the sign applied to the converted delta.
               if (event.reversed) {
                  sign = -1.0F;
               } else {
                  sign = 1.0F;
               }

               long delta = event.offset;
               long convertedDelta;
               // The delta is converted with mode 1 for a horizontal tracker and mode 2 otherwise,
               // then scaled by the sign before update.
               if (tracker.orientation == ScrollAxis.Horizontal) {
                  convertedDelta = OffsetMath.axisValue(delta, 0.0F, 1);
               } else {
                  convertedDelta = OffsetMath.axisValue(delta, 0.0F, 2);
               }

               presence.update(1, OffsetMath.times(sign, convertedDelta));
               return UnitValue.INSTANCE;
            }
            case 20: {
               TaskScope scope = (TaskScope) this.first;
               ActionSink sink = (ActionSink) this.second;
               ActionRequest request = (ActionRequest) input;
               // Launches a SinkTask for the request in the scope with StartMode.UNDISPATCHED; the
               // branch returns Unit right after the launch call.
               Coroutines.launch(scope, null, StartMode.UNDISPATCHED, new SinkTask(sink, request, null, 13), 1);
               return UnitValue.INSTANCE;
            }
            case 21: {
               TextInputSession inputSession = (TextInputSession) this.first;
               OneArgFunction next = (OneArgFunction) this.second;
               TextSelection selectionResult = (TextSelection) input;
               // Applies the selection to the session before passing it on to next.
               inputSession.setSelection(selectionResult);
               next.apply(selectionResult);
               return UnitValue.INSTANCE;
            }
            case 22: {
               TextInputSession session = (TextInputSession) this.first;
               Context ctx = (Context) this.second;
               TextToolbarHost host = (TextToolbarHost) input;
               // The host is synced both before and after the items are added.
               host.sync();
               ToolbarMenu menuBuilder = host.menu;
               MenuItemType copyType = MenuItemType.Autofill;
               // Copy is offered only when the session reports a selection.
               boolean hasSelection = session.hasSelection();
               SessionCallback copyCallback = new SessionCallback(session, 5);
               Resources resources = ctx.getResources();
               MenuAction copyAction = new MenuAction(copyCallback, null, 0);
               if (hasSelection) {
                  Object icon = MenuIcons.COPY;
                  String label = resources.getString(android.R.string.copy);
                  menuBuilder.addItem(new ToolbarItem(icon, label, android.R.attr.actionModeCopyDrawable, copyAction));
               }

               MenuItemType selectAllType = MenuItemType.Autofill;
               TextStore store = session.layoutStore;
               // Layouts for the session's selection key; layouts with empty text are skipped, and
               // an empty list counts as fully selected.
               ArrayList layouts = store.filter(session.selectionKey());
               // True while every non-empty layout is selected from start to end.
               boolean fullSelection = true;
               if (!layouts.isEmpty()) {
                  int size = layouts.size();
                  for (int i = 0; i < size; i++) {
                     LayoutMeasurable layout = (LayoutMeasurable) layouts.get(i);
                     ActionRequest content = layout.content();
                     if (content.text.length() != 0) {
                        TextSelection selection = (TextSelection) store.map().get(layout.key);
                        // A layout counts as fully selected when the distance between its start
                        // and end offsets equals its text length, in either direction. For
                        // example, with text length 5, start 5 and end 0 counts, while start 1 and
                        // end 5 does not.
                        if (selection == null || Math.abs(selection.start.offset - selection.end.offset) != content.text.length()) {
                           fullSelection = false;
                           break;
                        }
                     }
                  }
               }

               SessionCallback selectAllCallback = new SessionCallback(session, 6);
               SessionCallback selectAllAction = new SessionCallback(session, 7);
               resources = ctx.getResources();
               MenuAction selectAllActionx = new MenuAction(selectAllAction, selectAllCallback, 0);
               // Select all appears only when some non-empty layout is not fully selected.
               if (!fullSelection) {
                  Object selectAllIcon = MenuIcons.SELECT_ALL;
                  String selectAllLabel = resources.getString(android.R.string.selectAll);
                  menuBuilder.addItem(new ToolbarItem(selectAllIcon, selectAllLabel, android.R.attr.actionModeSelectAllDrawable, selectAllActionx));
               }

               host.sync();
               return UnitValue.INSTANCE;
            }
            case 23:
               // Delegated to completeCallbacks, which reads first as the waiter list and second
               // as the registry.
               return this.completeCallbacks(input);
            case 24: {
               HashMap cache = (HashMap) this.first;
               ProviderContext context = (ProviderContext) this.second;
               Key key = (Key) input;
               key.getClass();
               Object result = null;
               // A cache hit builds the value with the entry's factory and argument; a miss logs
               // an error and returns null.
               Entry entry = (Entry) cache.get(key);
               if (entry != null) {
                  result = key.create(context, entry.factory, entry.argument);
                  // A null result from create throws NullPointerException here.
                  result.getClass();
               } else {
                  ErrorLog.error("Required value was null.");
               }
               return result;
            }
            case 25: {
               TextDispatcher dispatcherx = (TextDispatcher) this.first;
               TextListener listenerx = (TextListener) this.second;
               DispatchNode nodex = (DispatchNode) input;
               nodex.getClass();
               dispatcherx.delegate.dispatch(nodex, listenerx);
               return UnitValue.INSTANCE;
            }
            case 26: {
               Measurer measurer = (Measurer) this.first;
               ColorProvider colorProviderx = (ColorProvider) this.second;
               DrawScopeNode dsNode = (DrawScopeNode) input;
               // Measures the outline from the node's size and layout direction, then draws it
               // through a tag 28 SwitchLambda wrapped in a DrawLambda.
               ShapeOutline outline = measurer.measure(dsNode.node.size(), dsNode.node.getLayoutDirection(), dsNode);
               SwitchLambda drawOutline = new SwitchLambda(28, outline, colorProviderx);
               return dsNode.drawWith(new DrawLambda(9, drawOutline));
            }
            case 27: {
               ConfigSource scaleSource = (ConfigSource) this.first;
               MutableValue outValuex = (MutableValue) this.second;
               PackedSize sizex = (PackedSize) input;
               float scale = ((Number) scaleSource.getValue()).floatValue();
               // Width sits in the high 32 bits and height in the low 32 bits, each stored as raw
               // float bits.
               int intBits = (int) (sizex.packedValue >> 32);
               float width = Float.intBitsToFloat(intBits);
               float newWidth = width * scale;
               intBits = (int) (sizex.packedValue & 4294967295L);
               float height = Float.intBitsToFloat(intBits);
               float newHeight = height * scale;
               intBits = (int) (((PackedSize) outValuex.getValue()).packedValue >> 32);
               float current = Float.intBitsToFloat(intBits);
               boolean changed;
               // Compares width, then height, and returns early when both already match, so
               // outValue is written only on a change. For example, 100x50 at scale 2 gives
               // 200x100, and nothing is written if outValue already holds 200x100.
               if (current != newWidth) {
                  changed = true;
               } else {
                  changed = false;
               }

               if (!changed) {
                  intBits = (int) (((PackedSize) outValuex.getValue()).packedValue & 4294967295L);
                  current = Float.intBitsToFloat(intBits);
                  if (current != newHeight) {
                     changed = true;
                  } else {
                     changed = false;
                  }

                  if (!changed) {
                     return UnitValue.INSTANCE;
                  }
               }

               // Repacks width high and height low; the mask keeps the height's sign bit from
               // spilling into the width half.
               long packedSize = (long) Float.floatToRawIntBits(newWidth) << 32;
               int newHeightBits = Float.floatToRawIntBits(newHeight);
               packedSize |= (long) newHeightBits & 4294967295L;
               outValuex.setValue(new PackedSize(packedSize));
               return UnitValue.INSTANCE;
            }
            case 28: {
               ShapeOutline outline = (ShapeOutline) this.first;
               ColorProvider colorProvider = (ColorProvider) this.second;
               PaintScope drawScope = (PaintScope) input;
               // Draws the outline with the color read from the provider at draw time.
               PainterDrawer.draw(drawScope, outline, colorProvider.color());
               return UnitValue.INSTANCE;
            }
            default: {
               MutableValue mutableValue = (MutableValue) this.first;
               ScaleState monitor = (ScaleState) this.second;
               ViewOwner owner = (ViewOwner) input;
               // Returns a tag 8 ComposeLambda over the same two objects; the owner argument is
               // not passed on.
               return new ComposeLambda(8, mutableValue, monitor);
            }
         }
      } catch (Throwable thrown) {
         // Rethrows the original Throwable, checked ones included, without wrapping it.
         throw sneakyThrow(thrown);
      }
   }

   // Finishes every waiter in the list, with the error when one is given, then drops them from the registry.
   private Object completeCallbacks(Object input) {
      List waiters = (List) this.first;
      WaiterRegistry registry = (WaiterRegistry) this.second;
      Throwable error = (Throwable) input;
      // A non-null error fails every waiter; a null error completes each waiter with Unit.
      if (error != null) {
         Iterator iterator = waiters.iterator();
         while (iterator.hasNext()) {
            ((Waiter) iterator.next()).fail(error);
         }
      } else {
         Iterator iterator = waiters.iterator();
         while (iterator.hasNext()) {
            ((Waiter) iterator.next()).complete(UnitValue.INSTANCE);
         }
      }
      // Waiters are removed under the registry lock only after all of them are finished, so none
      // is resumed while the lock is held.
      synchronized (registry.lock) {
         registry.waiters.removeAll(waiters);
      }
      return UnitValue.INSTANCE;
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
