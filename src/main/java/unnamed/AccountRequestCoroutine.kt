/*
 * Sends one account request chosen by kind: log in, register or request deletion. Each request is
 * built from the stored username and password plus the signer's current user hash. Login and
 * register responses go through Billing.handleAuthResponse, whose result is returned, while the
 * deletion response goes to the repository's response handler and run returns Unit.
 */
package unnamed

import com.ralbelix.translator.data.network.entity.ApiBillingResponse
import com.ralbelix.translator.data.network.entity.ApiDeleteAccountReq
import com.ralbelix.translator.data.network.entity.ApiLogInReq
import com.ralbelix.translator.data.network.entity.ApiRegisterReq

class AccountRequestCoroutine(val kind: Int, val repository: Billing, val username: String, val password: String) {
    suspend fun run(): Any {
        // Any kind other than 0 or 1, negative values included, falls through to the deletion
        // branch.
        when (kind) {
            0 -> {
                val userHash = repository.signer.currentUserHash() as String
                val request = ApiLogInReq(
                    username = username,
                    password = password,
                    userHash = userHash
                )
                val response = repository.api.login(request)
                return Billing.handleAuthResponse(repository, response)
            }
            1 -> {
                val userHash = repository.signer.currentUserHash() as String
                val request = ApiRegisterReq(
                    username = username,
                    password = password,
                    userHash = userHash
                )
                val response = repository.api.register(request)
                return Billing.handleAuthResponse(repository, response)
            }
            else -> {
                val userHash = repository.signer.currentUserHash() as String
                val request = ApiDeleteAccountReq(
                    userHash = userHash,
                    username = username,
                    password = password
                )

                // The response is cast to ApiBillingResponse, so any other response type throws
                // ClassCastException here.
                val response = repository.api.requestAccountDeletion(request) as ApiBillingResponse
                repository.responseHandler.handle(response)

            }
        }
        // Only the deletion branch reaches this return.
        return Unit
    }
}
