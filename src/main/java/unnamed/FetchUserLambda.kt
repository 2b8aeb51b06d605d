/*
 * Suspend lambda that gets a billing token and then calls the purchase service, with index
 * choosing the path. Index 0 passes the token and "Android" to fetchBilling and returns the
 * response mapped to an ApiUser. Any other index sends an ApiDefaultReq, then runs the status
 * observer sync on the IO scheduler and ends with Unit. label records where a suspended call left
 * off, so runSuspend can resume at that point.
 */
package unnamed

import com.ralbelix.translator.data.network.entity.ApiBillingResponse
import com.ralbelix.translator.data.network.entity.ApiDefaultReq
import com.ralbelix.translator.data.network.entity.ApiUser
import kotlin.coroutines.Continuation

class FetchUserLambda(@JvmField val billing: Billing, completion: Continuation<Any?>?, @JvmField val index: Int) : SuspendLambdaBase(2, completion), SuspendFunction2<LaunchScope, Continuation<Any?>?, Any?> {
    /**
     * Resume point: 0 not started, 1 awaiting the token, 2 awaiting the billing response, 3
     * awaiting the observer sync, which only the non-zero index reaches.
     */
    @JvmField
    var label: Int = 0
    public override operator fun invoke(p1: LaunchScope, p2: Continuation<Any?>?): Any? {
        // Runs a fresh copy from create, so each invocation starts at label 0 rather than reusing
        // this instance's label.
        return (create(p2, p1) as FetchUserLambda).runSuspend(Unit)
    }

    public override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        return FetchUserLambda(billing, completion, index)
    }

    public override fun runSuspend(result: Any?): Any? {
        val obj: CoroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED
        var current: Any? = result
        if (index == 0) {
            when (label) {
                0 -> {
                    ResultKt.throwOnFailure(current)
                    val SELECTOR_NAME: ISelectorProxy = billing.tokenProvider
                    label = 1
                    current = SELECTOR_NAME.getToken(this)
                    // A suspended getToken resumes runSuspend at label 1 with the token as result.
                    if (current == obj) return obj
                }
                1 -> ResultKt.throwOnFailure(current)
                2 -> {
                    ResultKt.throwOnFailure(current)
                    val response = current as ApiBillingResponse
                    return BillingMapper.toUser(response) as ApiUser?
                }
                else -> {
                    ErrorLogger.log("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }
            // Reached straight from label 0 or after resuming at label 1; either way current holds
            // the token.
            val token = current as String
            val iPurchaseService: ISubscriptionProxy = billing.purchaseService
            label = 2
            current = iPurchaseService.fetchBilling(token, "Android", this)
            if (current == obj) return obj
            val response = current as ApiBillingResponse
            return BillingMapper.toUser(response) as ApiUser?
        }
        // Kept before label changes, so a resume at label 2 can skip sending the request again.
        val startLabel: Int = label
        when (startLabel) {
            0 -> {
                ResultKt.throwOnFailure(current)
                val SELECTOR_NAME: ISelectorProxy = billing.tokenProvider
                label = 1
                current = SELECTOR_NAME.getToken(this)
                if (current == obj) return obj
            }
            1 -> ResultKt.throwOnFailure(current)
            2 -> ResultKt.throwOnFailure(current)
            3 -> {
                ResultKt.throwOnFailure(current)
                return Unit
            }
            else -> {
                ErrorLogger.log("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        if (startLabel != 2) {
            val token = current as String
            val request = ApiDefaultReq(token)
            val iPurchaseService: ISubscriptionProxy = billing.purchaseService
            label = 2
            current = iPurchaseService.sendDefaultRequest(request, this)
            if (current == obj) return obj
        }
        val response = current as ApiBillingResponse
        BillingMapper.toUser(response)
        val iPurchasesObserver: ISubscriptionStatusObserver = billing.statusObserver
        label = 3
        // A resume at label 3 returns Unit, and a call that does not suspend also yields Unit.
        val outcome: Any? = Coroutines.withContext(IoScheduler.instance, ObserverSyncLambda(iPurchasesObserver, null, null, 2), this)
        return if (outcome == obj) obj else Unit
    }
}
