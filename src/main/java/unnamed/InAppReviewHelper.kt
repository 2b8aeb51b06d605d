/*
 * Bridges Play in-app review tasks into coroutines. The confirmation launcher and the review
 * request each build a ReviewTask, either one already finished or one backed by a ReviewTaskSource
 * that a result receiver or a posted runnable completes later, and hand it to awaitTask, which
 * resumes the caller with the task's result or exception. A separate helper opens the system
 * app-details screen for the current package.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.util.Log
import com.google.android.gms.common.api.Status
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

// Helpers around the Play in-app review flow, plus opening the app's settings page.

/**
 * Shows the Play confirmation dialog for [info] unless no confirmation is needed,
 * and suspends until the dialog reports back.
 */
suspend fun launchConfirmationDialog(
    loader: ModelLoader,
    activity: Activity,
    info: ModelResult,
) {
    // info must be a ConfirmationRequest; any other ModelResult fails here with
    // ClassCastException.
    val request = info as ConfirmationRequest
    val task: ReviewTask<Any?>
    if (request.skipConfirmation) {
        // A task already completed with null, so awaitTask resumes at once and no dialog is shown.
        task = ReviewTasks.forResult(null)
    } else {
        val intent = Intent(
            activity,
            PlayCoreDialogWrapperActivity::class.java,
        )
        intent.putExtra("confirmation_intent", request.confirmationIntent)
        intent.putExtra("window_flags", activity.window.decorView.windowSystemUiVisibility)

        // This source backs the task returned below, which stays pending until the receiver
        // completes it; that is what keeps the caller suspended while the dialog is open.
        val completionSource = ReviewTaskSource<Any?>()
        // loader.handler must be a Handler or the cast throws before the dialog starts.
        val handler = loader.handler as Handler
        intent.putExtra(
            "result_receiver",
            ReviewResultReceiver(handler, completionSource),
        )
        activity.startActivity(intent)
        task = completionSource.task
    }
    awaitTask(task)
}

/**
 * Opens system app-info settings page for [context.packageName].
 */
fun openAppSettings(
    context: Context,
) {
    // Uri.fromParts with a null fragment yields "package:" followed by the package name.
    val intent = Intent(
        "android.settings.APPLICATION_DETAILS_SETTINGS",
        Uri.fromParts(
            "package",
            context.packageName,
            null,
        ),
    )
    context.startActivity(intent)
}

/**
 * Requests the review flow; fails with a review error when the Play Store
 * service is not available.
 *
 * @return The non-null result of the review request.
 */
suspend fun requestInAppReview(
    loader: ModelLoader,
): Any {
    val reviewService = loader.reviewService as ContextHolder2
    val packageName = reviewService.packageName
    val logger = ContextHolder2.logger
    logger.debug("requestInAppReview (%s)", packageName)

    // A null connection means there is nothing to post work to, so the task is failed up front
    // with error code -1.
    val connection = reviewService.connection
    val task: ReviewTask<Any?> =
        if (connection == null) {
            val args = arrayOf<Any>()
            if (Log.isLoggable("PlayCore", Log.ERROR)) {
                Log.e(
                    "PlayCore",
                    PlayLogger.format(
                        logger.tag,
                        "Play Store app is either not installed or not the official version",
                        args,
                    ),
                )
            }
            val messages = ReviewErrorCodes.messages
            // With a message for code -1 the text is followed by a reference anchor named from
            // ReviewErrorCodes.names; without one it is empty, so the status reads "Review
            // Error(-1): ".
            val message = if (!messages.containsKey(-1)) {
                ""
            } else {
                messages[-1] +
                    " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#" +
                    ReviewErrorCodes.names[-1] + ")"
            }
            val reviewException = ReviewException(
                Status(
                    -1,
                    String.format(
                        Locale.getDefault(),
                        "Review Error(%d): %s",
                        -1,
                        message,
                    ),
                    null,
                    null,
                ),
            )
            ReviewTasks.forException(reviewException)
        } else {
            val completionSource = ReviewTaskSource<Any?>()
            // The same completionSource fills both source slots of the callback and runnable; the
            // returned task completes once that source is set.
            val callback = ReviewCallback(reviewService, completionSource, completionSource)
            val runnable = ReviewRunnable(connection, completionSource, completionSource, callback)
            connection.handler().post(runnable)
            completionSource.task
        }
    // The !! makes a successful task with a null result throw NullPointerException instead of
    // returning null.
    return awaitTask(task)!!
}

/**
 * Wraps a review task into a suspend call.
 */
suspend fun awaitTask(task: ReviewTask<Any?>): Any? {
    return suspendCancellableCoroutine { cont ->
        cont.invokeOnCancellation(CancellationHandler(1, 20))
        // A finished task resumes immediately; a pending one gets success and failure listeners on
        // the main executor, and one of those resumes the continuation later.
        if (task.isComplete) {
            if (task.isSuccessful) cont.resume(task.result)
            else cont.resumeWithException(task.exception!!)
        } else {
            val executor = ReviewTaskExecutors.main
            task.addOnSuccessListener(executor, SuccessListener(23, ResumeCallback(25, cont)))
            task.addOnFailureListener(executor, FailureResumer(cont))
        }
    }
}
