/*
 * A session error callback whose kind selects the recovery action applied to target. Kind 0 aborts
 * a still-pending picture request, puts it back for a retry, and rebuilds the capture pipeline.
 * Kind 1 rebuilds the analysis pipeline. Kind 2 forwards the error to each listener in a group.
 * Any other kind restarts the target. Kinds 0 and 1 do nothing when the use case has no camera.
 */
package unnamed;

import j$.util.DesugarCollections;
import j$.util.Objects;

import java.util.ArrayList;

public final class TaskRunnable implements SessionErrorCallback {

    public final int kind;
    public final Object target;

    public TaskRunnable(int caseRef, Object objRef) {
        this.kind = caseRef;
        this.target = objRef;
    }

    @Override
    public final void onError(ErrorInfo var) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                CaptureUseCase useCase = (CaptureUseCase) target;
                if (useCase.getCamera() != null) {
                    PictureManager manager = useCase.pictureManager;
                    MainThread.check();
                    // The manager stays paused while the request is aborted and the pipeline
                    // rebuilt; paused is cleared and issueNext called only at the end of this
                    // case.
                    manager.paused = true;
                    CaptureRequest current = manager.currentRequest;
                    if (current != null) {
                        MainThread.check();
                        // Only a request whose completion future is not yet done is aborted; a
                        // finished request is left alone.
                        if (!current.completion.future.isDone()) {
                            CaptureException failureCause =
                                    new CaptureException(3, "The request is aborted silently and retried.", null);
                            MainThread.check();
                            // The request is flagged as aborted before its future is cancelled and
                            // the failure (code 3) is reported; the completer is then set to null.
                            current.aborted = true;
                            CancellableFuture future = current.pending;
                            Objects.requireNonNull(future);
                            future.cancel(true);
                            current.callback.onFailure(failureCause);
                            current.completer.set(null);
                            PictureManager requestManager = current.manager;
                            PictureRequest request = current.request;
                            MainThread.check();
                            Logs.debug("TakePictureManagerImpl", "Add a new request for retrying.");
                            // addFirst puts the aborted request at the head of the queue, so it is
                            // retried before other pending requests.
                            requestManager.pendingRequests.addFirst(request);
                            requestManager.issueNext();
                        }
                    }
                    useCase.clearPipeline(true);
                    String cameraId = useCase.getCameraId();
                    UseCaseConfig config = (UseCaseConfig) useCase.currentConfig;
                    StreamSettings settings = useCase.streamSettings;
                    // The new session builder is stored on the use case, and the config it builds
                    // becomes the only entry of the unmodifiable list passed to
                    // updateSessionConfigs.
                    Object[] built = {(useCase.sessionBuilder = useCase.createPipeline(cameraId, config, settings)).build()};
                    ArrayList outputList = new ArrayList<>(1);
                    Object element = built[0];
                    Objects.requireNonNull(element);
                    outputList.add(element);
                    useCase.updateSessionConfigs(DesugarCollections.unmodifiableList(outputList));
                    useCase.notifyReset();
                    PictureManager resumed = useCase.pictureManager;
                    MainThread.check();
                    resumed.paused = false;
                    resumed.issueNext();
                }
                return;
            }
            case 1: {
                AnalysisUseCase analysis = (AnalysisUseCase) target;
                if (analysis.getCamera() != null) {
                    analysis.setupPipeline((AnalysisConfig) analysis.currentConfig, analysis.streamSettings);
                    analysis.notifyReset();
                }
                return;
            }
            case 2:
                // Each listener receives the same error object, in list order.
                for (SessionErrorCallback listener
                        : (ArrayList<SessionErrorCallback>) ((ErrorCallbackGroup) target).listeners) {
                    listener.onError(var);
                }
                return;
            default:
                ((Restartable) target).restart();
                return;
        }
    }
}
