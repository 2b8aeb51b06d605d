/*
 * Wraps a store billing client so that connecting, querying purchases and product details,
 * launching a purchase flow and acknowledging purchases can be awaited as suspend calls. Each
 * public method first calls startConnection, which connects at most once by using a mutex and a
 * volatile flag. The callback-based operations complete an ErrorChannel that the caller awaits.
 * checkResult then turns any non-zero response code into a BillingException. Purchase updates from
 * the client's listener are pushed into purchaseUpdates and exposed through purchaseFlow.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.text.TextUtils

class BillingManager(context: Context, config: Logger2) {
    val connectionMutex = DownloadMutex()
    val tag = UtilityFunctions.getSimpleClassName(BillingManager::class.java)
    var reconnectJob: ErrorChannel? = null
    val config: Logger2 = config
    val purchaseUpdates: EventChannel<Any> = EventChannels.create(16, 5, null)
    val purchaseFlow = PurchaseFlow(purchaseUpdates)
    val billingClient: StoreBillingClient = BillingClientBuilder(context)
        .apply {
            // Response code 0 forwards the purchase list and code 1 forwards null instead of a
            // list. Other codes are only logged when logging is enabled and are otherwise dropped.
            listener = PurchasesUpdatedListener { result, purchases ->
                if (result.responseCode == 0) {
                    purchaseUpdates.start(purchases)
                } else if (result.responseCode == 1) {
                    purchaseUpdates.start(null)
                } else {
                    // Handle other error codes or exceptions.
                    if (config.loggingEnabled) {
                        ErrorLogger.debug("onPurchasesUpdated(): ${result.responseCode} ${result.debugMessage}")
                    }
                }
            }
            pendingPurchases = FlagProvider(3)
            enabled = true
        }
        .let { builder ->
            if (builder.listener == null) {
                ErrorHelper.fail("Please provide a valid listener for purchases updates.")
            }
            if (builder.pendingPurchases == null) {
                ErrorHelper.fail("Pending purchases for one-time products must be supported.")
            }
            val listener = builder.listener
            val pendingPurchases = builder.pendingPurchases
            // The builder decides whether the extended client implementation is used
            if (listener != null) {
                if (builder.usesExtendedClient()) ExtendedStoreBillingClient(pendingPurchases, context, listener, builder)
                else StoreBillingClient(pendingPurchases, context, listener, builder)
            } else {
                if (builder.usesExtendedClient()) ExtendedStoreBillingClient(pendingPurchases, context, builder)
                else StoreBillingClient(pendingPurchases, context, builder)
            }
        }
    /**
     * The flag is volatile so that the unlocked check at the top of startConnection sees writes
     * made under the mutex by other coroutines.
     */
    @Volatile var connected = false

    suspend fun startConnection() {
        if (connected) return
        connectionMutex.lock()
        try {
            // This is checked again under the lock because another caller may have connected while
            // this one was waiting.
            if (connected) return
            // A client that is already connected or ready is marked connected without starting a
            // new connection.
            if (billingClient.alreadyConnected || billingClient.isReady()) {
                connected = true
                return
            }

            // A still-active job left from an earlier attempt, for example one that timed out, is
            // reused so that a second startConnection is not issued to the client.
            val job = reconnectJob?.takeIf { it.isActive() } ?: ErrorChannel().also { waiter ->
                billingClient.startConnection(ReconnectListener(4, waiter, this))
                reconnectJob = waiter
            }

            // Waits up to 10000 ms for the connection callback. A null result means a timeout and
            // becomes BillingException code 2. The job stays in reconnectJob, so a later call can
            // reuse it while it is still active.
            val result = Timeouts.runWithTimeoutOrNull(10000L, ReconnectBlock(job, null, 2)) as BillingResult?
            result ?: throw BillingException(2, "connection timeout")
            // A non-zero code throws here, so connected stays false and the next call tries again.
            checkResult(result, "startConnection()")
            connected = true

        } finally {
            // The mutex is released in finally, so early returns and exceptions also free it.
            connectionMutex.unlock(null)
        }

    }

    suspend fun queryPurchases(): Any? {
        startConnection()
        val purchasesDeferred = ErrorChannel()
        val callback = QueryCallback().also {
            it.deferred = purchasesDeferred
        }
        val client = billingClient
        // runAsync returns null when the query task could not be scheduled. The callback is then
        // completed by hand with the client's failure result and an empty list, so the await below
        // does not hang.
        if (StoreBillingClient.runAsync(
                QueryPurchasesTask(client, callback),
                30000L,
                TimeoutRunnable(9, client, callback),
                client.callbackHandler(),
                client.executorService()
            ) == null
        ) {
            val failure = client.failedResult()
            client.logResult(25, 9, failure)
            callback.onResult(failure, ImmutableListConstants.EMPTY)
        }
        // Suspends until the callback completes the deferred. A non-zero code throws in
        // checkResult before any purchases are returned.
        val purchasesResult = purchasesDeferred.await() as PurchasesResult
        val result = purchasesResult.billingResult
        checkResult(result, "queryPurchases()")
        return purchasesResult.purchases
    }

    suspend fun queryProductDetails(productIds: List<String>): List<Any> {
        startConnection()

        // Each id becomes the token of an AckParams wrapped in a ProductEntry.
        val products = productIds.map { productId ->
            val params = AckParams().apply {
                token = productId
            }
            if (productId == null) {
                ErrorHelper.fail("Product id must be provided.")
            }
            ProductEntry(params)
        }
        val validatedParams = ProductListParams()
        // An empty id list fails here.
        if (products.isEmpty()) {
            ErrorHelper.fail("Product list cannot be empty.")
        }
        val productTypes = HashSet<String>()
        // Every product is added as "subs", so the set holds one type and the same-type check
        // below passes whenever the list is not empty.
        for (product in products) {
            productTypes.add("subs")
        }
        if (productTypes.size > 1) {
            ErrorHelper.fail("All products should be of the same product type.")
        }
        validatedParams.productList = ImmutableLists.copyOf(products)
        if (validatedParams.productList == null) {
            ErrorHelper.fail("Product list must be set to a non empty list.")
        }
        val productDetailsParamsList = ProductListParams().also {
            it.productList = validatedParams.productList
        }

        val productDetailsResultDeferred = ErrorChannel()
        val callback = QueryCallback().also {
            it.deferred = productDetailsResultDeferred
        }
        billingClient.queryProductDetails(productDetailsParamsList, callback)

        val result = productDetailsResultDeferred.await() as ProductDetailsResult
        checkResult(result.billingResult, "queryProducts()")

        // A null details list in the result is returned as an empty list.
        return result.productDetails ?: emptyList()
    }

    suspend fun launchBillingFlow(activity: Activity, product: ProductDetailsParamsHolder, planId: String?) {
        startConnection()
        // The offer token is first taken from the product's offer details and then overwritten by
        // planId, so planId is what is used. A null or empty planId fails.
        val product = ProductParamsBuilder(9, false).also {
            it.productParams = product
            product.offerDetails()?.let { offerDetails ->
                offerDetails.offerToken?.let { token ->
                    it.offerToken = token
                }
            }
            if (TextUtils.isEmpty(planId)) {
                ErrorHelper.fail("offerToken can not be empty")
            }
            it.offerToken = planId
        }
        if (product.productParams == null) {
            StateErrors.fail("ProductDetails is required for constructing ProductDetailsParams.")
        }
        val productDetailsParams = ArrayList(listOf(ProductDetailsParams(product)))
        val empty = productDetailsParams.isEmpty()
        if (empty) {
            ErrorHelper.fail("Details of the products must be provided.")
        }
        for (detailsParams in productDetailsParams) {
            if (detailsParams == null) {
                ErrorHelper.fail("ProductDetailsParams cannot be null.")
            }
        }
        val params = BillingFlowParams()
        // This is true when the first product's JSON has a non-empty packageName.
        params.hasPackageName = !empty && !productDetailsParams[0].productDetails.json.optString("packageName").isEmpty()
        val hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null))
        if (hasOldPurchase && !TextUtils.isEmpty(null)) {
            ErrorHelper.fail("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
        }
        params.updateParams = UpdateParams(19)
        params.extras = ArrayList()
        params.productDetailsParamsList = ImmutableLists.copyOf(productDetailsParams)

        // Only the launch result is checked here. Purchases made in the flow arrive through the
        // listener into purchaseUpdates.
        val result = billingClient.launchBillingFlow(activity, params)
        checkResult(result, "launchBillingFlow()")
    }

    suspend fun acknowledgePurchase(purchaseToken: String?) {
        startConnection()
        // A null token fails here, before the acknowledge request is built.
        if (purchaseToken == null) {
            ErrorHelper.fail("Purchase token must be set")
        }
        val acknowledgePurchaseParams = AckParams().also {
            it.token = purchaseToken
        }

        val resultDeferred = ErrorChannel()
        val listener = AckListener(10, false).also {
            it.job = resultDeferred
        }
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener)

        // Suspends until the AckListener completes the deferred with the acknowledge result.
        val res = resultDeferred.await() as BillingResult
        checkResult(res, "acknowledge()")
    }

    companion object {
        @JvmStatic
        fun checkResult(result: BillingResult, operation: String) {
            val responseCode = result.responseCode
            if (responseCode != 0) {
                throw BillingException(responseCode, "$operation failed: ${result.debugMessage}")
            }
        }
    }
}
