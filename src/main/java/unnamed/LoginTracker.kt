/*
 * Steps in a login flow on a LoginViewModel: feeding input text changes back into it, emitting a
 * dismissal, and registering a token before analytics and a LoggedIn event.
 */
package unnamed

import androidx.compose.runtime.snapshotFlow
import com.ralbelix.translator.data.network.entity.ApiUser

class LoginTracker(
    private val viewModel: LoginViewModel
) {
    suspend fun trackFirstState() {
        // Collection never ends by itself, so this suspends until the caller is cancelled.
        snapshotFlow { viewModel.inputText.value }
            .collect { viewModel.onInputTextChanged(it) }
    }

    suspend fun trackSecondState() {
        viewModel.events.emit(LoginDismissed)
    }

    suspend fun trackLogin() {
        // If registration throws, no analytics call runs and no event is emitted.
        val user: ApiUser = viewModel.billing.registerToken(
            viewModel.inputText.value,
            viewModel.refCodeField.value.text.toString()
        )

        viewModel.analytics.track("Logged In", mapOf("Billing_id" to user.id.toString()))
        viewModel.analytics.identify(user.id)

        viewModel.events.emit(LoggedIn)
    }
}
