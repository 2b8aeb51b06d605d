/*
 * Runs three sign-up steps: collecting a flow into a collector, emitting a continue event, and
 * creating the billing user on the IO dispatcher before logging analytics and emitting completion.
 */
package unnamed

import com.ralbelix.translator.data.network.entity.ApiUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SignUpViewModel.signUpFirstStep() {
    observeAsFlow(SignUpValueProvider(this, 2)).collect(ViewModelCollector(12, this))
}

suspend fun SignUpViewModel.signUpSecondStep() {
    _eventChannel.emit(ContinueEvent)
}

suspend fun SignUpViewModel.signUpThirdStep() {
    val value = accountId
    val language = uiState.value.targetLanguage.code.toString()
    val user: ApiUser = withContext(Dispatchers.IO, BillingRequest(billing, value, language, null, 1))
    analytics.logEvent("Signed Up", mapOf("Billing_id" to user.id.toString()))
    val s = user.id.toString()
    // The same user id is sent both as the identity and as the Billing_id trait.
    AnalyticsSdk.shared.identify(s, mapOf("Billing_id" to s))
    _eventChannel.emit(SignUpCompletedEvent)
}
