/*
 * Runs one of several unrelated jobs picked by kind, casting the four constructor arguments to
 * that job's types: forwarding camera capture completion or failure, scheduling an event on a
 * named transport backend, turning a process's output lines into console replay events, collecting
 * mask rectangles from a Compose semantics tree, cancelling and rescheduling work, releasing a
 * texture view's surface, and writing user and rollout metadata files for a session. The argument
 * order given to the constructor must match what the chosen case casts, or run fails with
 * ClassCastException. All fields are final, so an instance always performs the same job.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import androidx.work.impl.WorkDatabase;

import com.posthog.internal.replay.RRPluginEvent;
import com.posthog.internal.replay.RRUtilsKt;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.logging.Logger;

public final class SwitchRunnable implements Runnable {
    /**
     * Selects the branch in run; any value other than 0 through 6, negatives included, runs the
     * metadata-writing default branch.
     */
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;

    /**
     * The selector comes last; the four objects are positional and untyped, and their meaning
     * depends on it.
     */
    public SwitchRunnable(Object first, Object second, Object third, Object fourth, int switchKind) {
        this.kind = switchKind;
        this.firstArg = first;
        this.secondArg = second;
        this.thirdArg = third;
        this.fourthArg = fourth;
    }

    @Override
    public final void run() {
        Object arg1 = this.firstArg;
        Object arg2 = this.secondArg;
        Object arg3 = this.thirdArg;
        Object arg4 = this.fourthArg;
        int specificKind = this.kind;

        switch (specificKind) {
            // Kinds 0 and 1 pass session, request and result or failure straight to the holder's
            // callback.
            case 0:
                CaptureCallbackHolder holder = (CaptureCallbackHolder) arg1;
                holder.callback.onCaptureCompleted((CameraCaptureSession) arg2, (CaptureRequest) arg3, (TotalCaptureResult) arg4);
                return;
            case 1:
                CaptureCallbackHolder failHolder = (CaptureCallbackHolder) arg1;
                CameraCaptureSession session = (CameraCaptureSession) arg2;
                CaptureRequest request = (CaptureRequest) arg3;
                CaptureFailure failure = (CaptureFailure) arg4;
                failHolder.callback.onCaptureFailed(session, request, failure);
                return;
            case 2:
                TransportScheduler dispatcher = (TransportScheduler) arg1;
                TransportDestination context = (TransportDestination) arg2;
                String backendName = context.backendName;
                ScheduleCallback future = (ScheduleCallback) arg3;
                TransportEvent eventData = (TransportEvent) arg4;
                dispatcher.getClass();
                Logger logger = TransportScheduler.LOGGER;
                try {
                    // An unknown backend name is logged and reported to the callback as
                    // IllegalArgumentException instead of being thrown.
                    TransportBackend transportAdapter = dispatcher.backendRegistry.get(backendName);
                    if (transportAdapter == null) {
                        String msg = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(msg);
                        future.onSchedule(new IllegalArgumentException(msg));
                    } else {
                        // The event is decorated before an upload task is handed to the runner;
                        // onSchedule(null) then reports success, meaning the task was passed to
                        // execute, not that the upload finished.
                        TransportEvent encodedEvent = ((DefaultBackend) transportAdapter).decorate(eventData);
                        DeferredTask uploadCommand = new DeferredTask(dispatcher, context, encodedEvent, 1);
                        dispatcher.runner.execute(uploadCommand);
                        future.onSchedule(null);
                    }
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    future.onSchedule(e);
                }
                return;
            case 3:
                // Kind 3 takes the command words, the capture state, the line parser and the
                // client that receives events.
                ArrayList<String> cmdArray = (ArrayList) arg1;
                ConsoleLogCapture stats = (ConsoleLogCapture) arg2;
                LogcatParser extractor = (LogcatParser) arg3;
                ReplayClient replayClient = (ReplayClient) arg4;

                Process process = null;
                try {
                    // The command list is converted to an array for exec; the finally block
                    // destroys the process if it was started.
                    process = Runtime.getRuntime().exec((String[]) cmdArray.toArray(new String[0]));

                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), TextCharsets.DEFAULT))) {
                        // The loop below keeps reading only while running stays true, so setting
                        // it false stops capture after the current line.
                        stats.running = true;
                        String line = null;
                        do {
                            try {
                                // readLine returns null at end of stream, which ends the do-while
                                // after this pass.
                                line = reader.readLine();
                                ReplayClient targetLog = stats.client;
                                // continue jumps to the loop condition, so a skipped line still
                                // advances reading; a line is skipped when no active client is
                                // set, when it is null or empty, or when it contains either of the
                                // two filtered words.
                                if (targetLog == null || !targetLog.isActive()) continue;
                                if (line == null || line.length() == 0) continue;
                                if (StringHelpers.contains(line, "PostHog", false) || StringHelpers.contains(line, "StrictMode", false)) continue;

                                // Lines the parser cannot read come back null and produce no
                                // event.
                                LogLine foundLog = extractor.parse(line);
                                if (foundLog != null) {
                                    Map<String, Object> metadata = new LinkedHashMap<>();
                                    metadata.put("level", ((String) foundLog.level).toString());

                                    // Tag and message are trimmed and joined with ': ', a null
                                    // part counting as empty, so a null tag with message m gives
                                    // ': ' followed by the trimmed m.
                                    String rawMsg = foundLog.tag != null ? (String) foundLog.tag : "";
                                    String cleanMsg = StringHelpers.trim(rawMsg).toString();

                                    String rawPayload = foundLog.message != null ? (String) foundLog.message : "";
                                    String cleanPayload = StringHelpers.trim(rawPayload).toString();
                                    metadata.put("payload", CollectionHelpers.listOf(cleanMsg + ": " + cleanPayload));

                                    // The timestamp is the parsed time in epoch milliseconds when
                                    // present, otherwise the configured clock's current time.
                                    List finalPayload = CollectionHelpers.listOf(new RRPluginEvent(
                                            "rrweb/console@1",
                                            metadata,
                                            foundLog.time != null ? ((GregorianCalendar) foundLog.time).getTime().getTime() : stats.config.dateProvider.currentTimeMillis()
                                    ));

                                    // Sends a one-element event list through replayClient, which
                                    // is the argument passed in, not the stats.client checked
                                    // above.
                                    RRUtilsKt.capture(finalPayload, replayClient);
                                }
                            } catch (Throwable lineError) {
                                // Un fallo en una sola línea no detiene la lectura
                            }
                        } while (line != null && stats.running);
                    }
                } catch (Throwable e) {
                    // Ignorar si el stream se rompe
                } finally {
                    // process is still null if exec itself failed, so destroy runs only on a
                    // started process.
                    if (process != null) {
                        process.destroy();
                    }
                }
                return;
            case 4:
                View mainDecorView = (View) arg1;
                ComposeReplayScanner replayHandler = (ComposeReplayScanner) arg2;
                ReplayConfig replayConfig = replayHandler.config;
                BooleanBox loopController = (BooleanBox) arg3;
                ArrayList outputList = (ArrayList) arg4;

                try {
                    // The two-step cast leaves composeView null for any view that is not a
                    // SemanticsRootView, sending it to the log message below.
                    Object holderPointer = mainDecorView instanceof SemanticsRootView ? mainDecorView : null;
                    SemanticsRootView composeView = null;
                    if (holderPointer instanceof SemanticsRootView) {
                        composeView = (SemanticsRootView) holderPointer;
                    }

                    if (composeView != null) {
                        SemanticsTree rootNode = composeView.getSemanticsOwner();
                        if (rootNode != null) {
                            LinkedHashMap nodesMap = new LinkedHashMap<>();
                            // A deactivated root collects no nodes, yet the scan still counts as
                            // done and sets loopController.
                            SemanticsElement dummyNode = SemanticsNodeFactory.create(rootNode.rootLayoutNode, true);

                            if (!dummyNode.layoutNode.isDeactivated) {
                                // Fills nodesMap with the collected semantics nodes, which are
                                // then iterated in insertion order.
                                SemanticsNodeCollector.collect(nodesMap, dummyNode);
                            }

                            for (SemanticsElement node : (List<SemanticsElement>) IterableHelpers.toList((Iterable) nodesMap.values())) {
                                boolean isProgressBar = node.getConfig().entries.contains(SemanticsKeys.PROGRESS_BAR);
                                boolean isCheckbox = node.getConfig().entries.contains(SemanticsKeys.CHECKBOX);
                                node.getConfig().entries.contains(SemanticsKeys.SWITCH);
                                boolean isImage = node.getConfig().entries.contains(SemanticsKeys.IMAGE);
                                boolean isDrawn = ComposeReplayScanner.hasTag(node, ReplayTags.UNMASK);
                                boolean hasContent = ComposeReplayScanner.hasTag(node, ReplayTags.MASK);

                                MaskingOptions configuration = replayConfig.maskingOptions;

                                // An unmask tag wins over everything, so such a node adds no
                                // rectangle even if it is also tagged for masking or is an image.
                                if (isDrawn) continue;

                                // Checks run in order: explicit mask tag, then progress bar or
                                // checkbox, then image; each match adds one rectangle from the
                                // node's bounds, and other nodes add none.
                                if (hasContent) {
                                    outputList.add(ComposeReplayScanner.toRect(node.getBounds()));
                                } else if (isProgressBar || isCheckbox) {
                                    configuration.getClass();
                                    outputList.add(ComposeReplayScanner.toRect(node.getBounds()));
                                } else if (isImage) {
                                    configuration.getClass();
                                    outputList.add(ComposeReplayScanner.toRect(node.getBounds()));
                                }
                            }
                            // Set true only after a root with a semantics owner was scanned; the
                            // log and error paths leave it unchanged.
                            loopController.value = true;
                            return;
                        }
                    }
                    // Reached when the view is not a SemanticsRootView or its semantics owner is
                    // null.
                    replayConfig.logger.log("View is not a RootForTest: " + mainDecorView);
                } catch (Throwable exc) {
                    // Errors are logged, not thrown, and outputList may keep rectangles added
                    // before the failure.
                    replayConfig.logger.log("Session Replay findMaskableComposeWidgets (main thread) failed: " + exc);
                }
                return;
            case 5:
                List<WorkScheduler> havedCompletedJobs = (List) arg1;
                WorkId canceledOperation = (WorkId) arg2;
                WorkConfiguration existingScheduler = (WorkConfiguration) arg3;
                WorkDatabase dbSpec = (WorkDatabase) arg4;
                // Every scheduler cancels the work id first; only then is the same list of
                // schedulers passed to WorkSchedulers.schedule with the configuration and
                // database.
                for (WorkScheduler waitingJob : havedCompletedJobs) {
                    waitingJob.cancel(canceledOperation.workSpecId);
                }
                WorkSchedulers.schedule(existingScheduler, dbSpec, havedCompletedJobs);
                return;
            case 6:
                TextureViewSurfaceOwner viewObserver = (TextureViewSurfaceOwner) arg1;
                Surface tempSurface = (Surface) arg2;
                SurfaceRequestRef specificTransformMonitor = (SurfaceRequestRef) arg3;
                ReleaseFuture freePtr = (ReleaseFuture) arg4;

                // Completes any pending task and clears the field so that task is completed at
                // most once here, before the surface is released.
                CameraLogger.debug("TextureViewImpl", "Safe to release surface.");
                DeferredTask subscriberBorrowed = viewObserver.pendingTask;
                if (subscriberBorrowed != null) {
                    subscriberBorrowed.complete();
                    viewObserver.pendingTask = null;
                }
                // The Surface is released whatever request is current now.
                tempSurface.release();

                // The request and release future are cleared only if they are still the ones this
                // task was made for, so any newer request set in the meantime is kept.
                if (viewObserver.surfaceRequest == specificTransformMonitor) {
                    viewObserver.surfaceRequest = null;
                }
                if (viewObserver.releaseFuture == freePtr) {
                    viewObserver.releaseFuture = null;
                }
                return;
            default:
                // Writes the current user id, then custom keys, then rollout state into files for
                // the given session id.
                UserMetadata engine = (UserMetadata) arg1;
                String sessionIdentity = (String) arg2;
                Map persistentPropertiesFlag = (Map) arg3;
                List systemMetricsList = (List) arg4;

                MetadataFileStore fileStoreHandler = (MetadataFileStore) engine.metadataStore;
                AtomicMarkableReference<String> userRefs = (AtomicMarkableReference) engine.userIdReference;

                // A null user id skips the user-data file, leaving any existing file unchanged.
                if (((String) userRefs.getReference()) != null) {
                    String savedStrategicId = (String) userRefs.getReference();
                    File userFile = fileStoreHandler.fileProvider.getSessionFile(sessionIdentity, "user-data");

                    BufferedWriter localWriter = null;
                    try {
                        UserIdJson baseData = new UserIdJson();
                        // Stores the id under the key userId; the object's toString text is what
                        // gets written.
                        baseData.put("userId", savedStrategicId);
                        String readyDataLocal = baseData.toString();

                        // Opening a FileOutputStream this way replaces any earlier contents of the
                        // file.
                        localWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(userFile), MetadataFileStore.CHARSET));
                        localWriter.write(readyDataLocal);
                        localWriter.flush();
                    } catch (Exception qExc) {
                        Log.w("FirebaseCrashlytics", "Error serializing user metadata.", qExc);
                    } finally {
                        CloseUtils.closeOrLog(localWriter, "Failed to close user metadata file.");
                    }
                }

                // An empty key map means nothing is written for keys.
                if (!persistentPropertiesFlag.isEmpty()) {
                    fileStoreHandler.writeKeyData(sessionIdentity, persistentPropertiesFlag, false);
                }

                // Rollout state is written only when the list has entries.
                if (!systemMetricsList.isEmpty()) {
                    File rollOutFile = fileStoreHandler.fileProvider.getSessionFile(sessionIdentity, "rollouts-state");
                    if (systemMetricsList.isEmpty()) {
                        File clearFile = rollOutFile;
                        MetadataFileStore.deleteFileWithReason(clearFile, "Rollout state is empty for session: " + sessionIdentity);
                    } else {
                        BufferedWriter bufferWriterLocal = null;
                        try {
                            // The list is serialized before the file is opened, so a serialization
                            // error happens before the file's old contents are replaced.
                            String serializedMetricsString = MetadataFileStore.rolloutsToJson(systemMetricsList);
                            bufferWriterLocal = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(rollOutFile), MetadataFileStore.CHARSET));
                            bufferWriterLocal.write(serializedMetricsString);
                            bufferWriterLocal.flush();
                        } catch (Exception sysErr) {
                            // On any failure the rollout file is deleted rather than left partly
                            // written.
                            Log.w("FirebaseCrashlytics", "Error serializing rollouts state.", sysErr);
                            MetadataFileStore.deleteFile(rollOutFile);
                        } finally {
                            CloseUtils.closeOrLog(bufferWriterLocal, "Failed to close rollouts state file.");
                        }
                    }
                }
                return;
        }
    }
}
