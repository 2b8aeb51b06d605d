/*
 * Holds shared Compose UI pieces and a helper that runs the Play in-app review flow. ColoredIcon
 * renders a string resource on one semibold line. ViewModelDialog keeps a saveable DialogModel and
 * hands it to BaseDialog both as the intent and to the DialogContent slot. TitledCard lays out a
 * tappable card with optional clickable lines. initializeRecognizer is a suspend function, so it
 * must be called from a coroutine with an Activity to show the review over.
 */
package unnamed

import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.android.play.core.ktx.launchReview
import com.google.android.play.core.ktx.requestReview
import com.google.android.play.core.review.ReviewManagerFactory
import java.util.concurrent.CancellationException

@Composable
fun ColoredIcon(textRes: Int, modifier: Modifier = Modifier) {
    Text(
        text = stringResource(textRes),
        modifier = modifier
            .padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 8.dp),
        color = LocalColorScheme.current.textColor,
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold,
        maxLines = 1,
    )
}

@Composable
fun ViewModelDialog(
    openDialogModel: Boolean,
    onDismiss: () -> Unit,
    dialogContent: ContentSlot?,
) {
    // rememberSaveable with DialogModel.Saver keeps the same model across activity recreation, so
    // dialog state survives rotation.
    val viewModel: DialogModel = rememberSaveable(saver = DialogModel.Saver) { DialogModel() }
    BaseDialog(
        openDialogModel = openDialogModel,
        onDismiss = onDismiss,
        dismissible = null,
        intent = viewModel,
        intentBack = null,
        slot = {
            DialogContent(viewModel, openDialogModel)
        },
        dialogContent = dialogContent,
    )
}

@Composable
fun TitledCard(
    openDialogModel: () -> Unit,
    onClick1: () -> Unit,
    onClick2: () -> Unit,
    icon: String,
    content: String?,
    modifier: Modifier = Modifier,
    imageUrl: String? = null,
) {
    Surface(
        modifier = modifier,
        shape = MaterialTheme.shapes.large,
    ) {
        // A tap anywhere on the card calls openDialogModel. The inner texts below add their own
        // clickable handlers, which take taps on those lines instead.
        Column(modifier = Modifier
            .clickable(onClick = openDialogModel)
            .padding(top = 16.dp, bottom = 16.dp)) {
            Column(modifier = Modifier.padding(start = 16.dp, end = 16.dp)) {
                Text(
                    text = icon,
                    style = MaterialTheme.typography.titleMedium,
                )
                // Each optional line is left out entirely when its value is null, so the card can
                // show the title alone.
                if (content != null) {
                    Text(
                        text = content,
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .clickable(onClick = onClick1),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                if (imageUrl != null) {
                    Text(
                        text = imageUrl,
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .clickable(onClick = onClick2),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
}

suspend fun initializeRecognizer(activity: Activity) {
    try {
        // Falls back to the activity itself when it has no application context.
        val context = activity.applicationContext ?: activity
        val reviewManager = ReviewManagerFactory.create(context)
        val reviewInfo = reviewManager.requestReview()
        // The review is requested first, then launched over the given activity using the
        // ReviewInfo that request returned.
        reviewManager.launchReview(activity, reviewInfo)
    } catch (e: CancellationException) {
        // Rethrowing lets coroutine cancellation propagate instead of being swallowed with the
        // other failures.
        throw e
    } catch (e: Exception) {
        // A failed review flow is ignored.
    }
}
