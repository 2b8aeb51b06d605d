/*
 * Decides whether the user has paid access and carries purchases from the billing client to the
 * backend. updateStatus combines a locally stored flag with an account subscription end fetched
 * from the receipt-verification service, and publishes PRO or FREE through status.
 * processPurchases checks each purchase's signature against an embedded RSA key, then either
 * matches its token against stored tokens or verifies it on the server before acknowledging it.
 * launchPurchase reads product details that refreshProducts puts into the cache, so it returns
 * PRODUCT_UNAVAILABLE until refreshProducts has run. The volatile fields hold cached account data
 * that these paths share.
 */
package unnamed

import android.app.Activity
import com.android.billingclient.api.Purchase
import com.ralbelix.translator.data.network.entity.ApiUser
import com.ralbelix.translator.data.network.entity.ApiVerifyGoogleReceiptReq
import java.time.LocalDate
import java.time.Period
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.security.GeneralSecurityException
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.Base64

class Repository(
    private val acknowledgeService: AcknowledgeService,
    private val receiptVerifyService: ReceiptVerifyService,
    private val billing: Billing,
    private val receiptSigner: ReceiptSigner,
    private val appInfo: AppInfo,
    private val appDataStore: AppDataStore,
    private val billingConfig: BillingConfig,
    private val errorLogger2: ErrorLogger2,
    private val coroutineScopeProvider: CoroutineScopeProvider,
    ) {
    private val tag: String = UtilityFunctions.getSimpleClassName(Repository::class.java)
    private val downloadMutex = DownloadMutex()
    /**
     * Keyed by product id: billing.queryProducts fills it in refreshProducts, and launchPurchase
     * reads it.
     */
    private val productDetailsCache = ConcurrentHashMap<String, ProductInfo>()

    // internal state controlled by the repository
    private val _state = MutableStateFlow(NetworkStatus.UNKNOWN)
    /**
     * Holds UNKNOWN until the first updateStatus call sets it to PRO or FREE.
     */
    val status = _state.asStateFlow()

    /**
     * Written by processPurchases; while it is true, launchPurchase returns PendingTransaction
     * without opening a billing flow.
     */
    @Volatile private var hasPendingPurchases = false
    /**
     * Returned by isPlayPro when reading the flag from the data store throws.
     */
    @Volatile private var playProCached = false
    @Volatile private var cachedSubEnd: Long? = null
    /**
     * Set only after a successful server load, so isAccountPro can reuse cachedSubEnd; cleared
     * whenever billing is not ready.
     */
    @Volatile private var subEndLoaded = false

    sealed interface VerifyResult {
        data object Verified : VerifyResult
        data object Rejected : VerifyResult
        data object Unavailable : VerifyResult
    }

    /**
     * Rethrows CancellationException so coroutine cancellation still propagates; any other
     * exception is logged under message and becomes null, which callers replace with a default
     * through ?:.
     */
    private inline fun <T> runSafelyOrNull(
        message: String,
        block: () -> T
    ): T? =
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logError(message, e)
            null
        }

    suspend fun isPlayPro(): Boolean {
        return runSafelyOrNull("getPlayPro()") { appDataStore.getPlayPro() } ?: playProCached
    }

    /**
     * The end time must be strictly greater than the current epoch seconds, so with end 1000 and
     * now 1000 this returns false, and an empty cache (0) always gives false.
     */
    suspend fun isAccountPro(forceReload: Boolean): Boolean {
        if (!billing.isReady()) {
            cachedSubEnd = null
            subEndLoaded = false
            runSafelyOrNull("isAccountPro() clear cache") { appDataStore.clearUser() }
            return false
        }
        // A forced call, or the first call after a reset, goes to the server; later calls read the
        // cached value.
        val end = if (forceReload || !subEndLoaded) {
            loadAccountSubEnd()
        } else {
            getCachedSubEnd()
        }
        return end > AppClock.now().epochSeconds
    }

    /**
     * Returns true if at least one purchase was handled, meaning it was already acknowledged,
     * verified, or the server was unavailable; purchases with a bad signature are skipped.
     */
    suspend fun processPurchases(purchases: List<Purchase>): Boolean {
        val valid = purchases.filter {
            val json = JSONObject(it.originalJson)
            // purchaseState 4 marks a pending purchase
            json.optInt("purchaseState", 1) != 4
        }
        hasPendingPurchases = valid.isNotEmpty()
        var updated = false
        for (p in valid) {
            val originalJson = p.originalJson
            val signature = p.signature
            // SHA1withRSA over the raw originalJson bytes; malformed Base64 throws
            // IllegalArgumentException and key or verify errors throw GeneralSecurityException,
            // and both count as unverified instead of aborting the loop.
            val verified = try {
                val base64Key = "MIIBIjANB" + "gkqhkiG9w0BAQEFAAOCAQ8AMIIB" +
                        "CgKCAQEAl5fJlhWtThXL1XKAIQiRudDezsYW1L2w6yVyp" +
                        "+Sc5QUC28PBVgZYyIOauIUGmGSIK62Dy6BZeCW7N4LEKOsA" +
                        "lUV0xXheCMs3iG8UNnqvfTFZdqw2agYVfsNsVOfgllIDqY" +
                        "JeEqtYzvI6531uLeadtDfpkVpRrEMghxvln9R/JrZR6DiT" +
                        "tI3LFjcIV1k0fLUVtczcDR/+R3dFE8pPtVro4cuA4DbW/VW" +
                        "bm5PFvR/x/kmc+vn1R0pdS178vNqcTDvlaljmZac4Iirck1" +
                        "zkDrpTrtKgxFLH0lprHVjZ/wWY/spdmDNw3B+IK7hmnoq8l" +
                        "nDBsPSdc7rU0JBeHZ9TbsuL1wIDAQAB"
                val decodedKey = Base64.getDecoder().decode(base64Key)
                val spec = X509EncodedKeySpec(decodedKey)
                val factory = KeyFactory.getInstance("RSA")
                val publicKey = factory.generatePublic(spec)
                val sig = Signature.getInstance("SHA1withRSA")
                sig.initVerify(publicKey)
                sig.update(originalJson.toByteArray())
                val sigBytes = Base64.getDecoder().decode(signature)
                sig.verify(sigBytes)
            } catch (_: GeneralSecurityException) {
                false
            } catch (_: IllegalArgumentException) {
                false
            }
            if (!verified) {
                // An empty orderId becomes null, so the log shows "null" instead of a blank.
                val oid = JSONObject(p.originalJson).optString("orderId")
                    .takeIf { it.isNotEmpty() }
                logInfo("processPurchases() invalid signature, orderId: $oid")
                continue
            }
            val res = handlePurchase(p)
            if (res) updated = true
        }
        return updated
    }

    /**
     * Failures are logged and swallowed, so handlePurchase still reports success after a failed
     * acknowledgement.
     */
    suspend fun acknowledge(token: String) {
        try {
            acknowledgeService.acknowledgePurchase(token)
        } catch (e: AcknowledgeException) {
            logError("acknowledge()", e)
        }
    }


    /**
     * Returns the cached subscription end or 0.
     */
    suspend fun getCachedSubEnd(): Long {
        return runSafelyOrNull("getCachedSubEnd()") { cachedSubEnd } ?: 0L
    }


    /**
     * Runs on the IO dispatcher and lets queryProducts write straight into the shared cache.
     */
    suspend fun refreshProducts() = withContext(Dispatchers.IO) {
        billing.queryProducts(productDetailsCache)
    }


    /**
     * Refreshes status without forcing a server reload; if the user is already PRO, the given
     * result is replaced by AlreadyPro.
     */
    suspend fun getDisplayedResult(result: PurchaseResult): PurchaseResult {
        updateStatus(false)
        return if (status.value == NetworkStatus.PRO) {
            PurchaseOutcome.AlreadyPro
        } else {
            result
        }
    }

    /**
     * Counts free-trial days only when the first phase costs zero and another phase follows. For
     * example, P1W with billingCycleCount 2 gives 14, and a count of 0 is treated as 1. Month
     * periods are counted from today, so P1M gives 28 to 31. An unparseable period gives null.
     */
    fun calculateRemainingDays(sub: Sub): Int? {
        val purchases = sub.subPurchasesCondition.phases
        val first = purchases.firstOrNull() ?: return null
        val isFreeTrial = first.priceMicros == 0L && purchases.size > 1
        return if (isFreeTrial) {
            val billingPeriod = parseIsoPeriod(first.billingPeriod) ?: return null
            val cycles = maxOf(first.billingCycleCount, 1)
            val adjustedPeriod = billingPeriod.multipliedBy(cycles)
            val from = LocalDate.now()
            val to = from.plus(adjustedPeriod)
            ChronoUnit.DAYS.between(from, to).toInt()
        } else {
            null
        }
    }

    private suspend fun handlePurchase(purchase: Purchase): Boolean {
        val json = JSONObject(purchase.originalJson)
        // A missing "acknowledged" field defaults to true, so such purchases count as handled
        // without verification.
        if (json.optBoolean("acknowledged", true)) return true
        // Reads "token", falls back to "purchaseToken", and is empty if neither is present.
        val token = json.optString(
            "token", json.optString("purchaseToken")
        )
        // A stored token means the purchase was verified earlier, so the server call is skipped; a
        // failed read counts as not stored.
        val stored = runSafelyOrNull("isPurchasePro() read tokens") { appDataStore.hasToken(token) } ?: false
        val result = if (stored) {
            VerifyResult.Verified
        } else {
            verifyOnServer(purchase)
        }
        // Rejected returns false with nothing saved or acknowledged. Unavailable returns true but
        // also saves nothing, so a later call verifies the purchase again.
        when (result) {
            is VerifyResult.Rejected -> return false
            is VerifyResult.Unavailable -> return true
            is VerifyResult.Verified -> {
                if (!stored) runSafelyOrNull("isPurchasePro() save token") { appDataStore.saveToken(token) }
            }
        }
        acknowledge(token)
        return true
    }


    /**
     * On a service failure this returns the cached end and leaves subEndLoaded false, so the next
     * isAccountPro call retries the server. On success it caches subEnd, persists the user and
     * returns activeUntil.
     */
    private suspend fun loadAccountSubEnd(): Long {
        val user: ApiUser = runSafelyOrNull("loadAccountSubEnd()") { receiptVerifyService.getUser() }
            ?: return getCachedSubEnd()
        cachedSubEnd = user.subEnd
        runSafelyOrNull("loadAccountSubEnd() save cache") { appDataStore.saveUser(user) }
        subEndLoaded = true
        return user.activeUntil
    }

    private fun logError(message: String, throwable: Throwable) {
        errorLogger2.logError(tag, message, throwable)
    }

    private fun logInfo(message: String) {
        errorLogger2.log(tag, message)
    }

    private fun parseIsoPeriod(iso: String): Period? {
        return try {
            Period.parse(iso)
        } catch (e: DateTimeParseException) {
            logError("parseIsoPeriod() unexpected period: $iso", e)
            null
        }
    }

    suspend fun launchPurchase(
        activity: Activity,
        params: PurchaseParams
    ): PurchaseResult {
        if (hasPendingPurchases) return PurchaseOutcome.PendingTransaction
        val productDetails = productDetailsCache[params.productId]
            ?: return PurchaseFailure(PurchaseError.PRODUCT_UNAVAILABLE)
        return coroutineScope { billing.launchBillingFlow(activity, productDetails, params) }
    }

    suspend fun updateStatus(force: Boolean) {
        withContext(Dispatchers.IO) {
            // || short-circuits, so the account check and its possible network call run only when
            // the local flag is false.
            val pro = isPlayPro() || isAccountPro(force)
            _state.value = if (pro) NetworkStatus.PRO else NetworkStatus.FREE
        }
    }

    private suspend fun verifyOnServer(purchase: Purchase): VerifyResult {
        // Any exception while building or sending the request, including products.first() on an
        // empty list, yields Unavailable. The body carries the cached subEnd, which may be null.
        val resp = runSafelyOrNull("verifyOnServer()") {
            val packageName = appInfo.packageName
            val subEnd = cachedSubEnd
            val json = JSONObject(purchase.originalJson)
            val receipt = json.optString("token", json.optString("purchaseToken"))
            val productId = purchase.products.first()
            val signature = receiptSigner.sign()
            val body = ApiVerifyGoogleReceiptReq(
                packageName,
                subEnd,
                receipt,
                productId,
                signature,
            )
            receiptVerifyService.verify(body)
        } ?: return VerifyResult.Unavailable

        val res = resp.receipt
        val result = when {
            // A valid or active receipt is Verified; a receipt present but neither valid nor
            // active is Rejected; no receipt at all means the server reported an error, which is
            // logged and treated as Unavailable.
            res?.valid == true || res?.active == true -> VerifyResult.Verified
            res != null -> VerifyResult.Rejected
            else -> {
                val err = resp.error ?: resp.message
                logInfo("verifyOnServer() err: $err")
                VerifyResult.Unavailable
            }
        }
        if (result is VerifyResult.Rejected) {
            val oid = JSONObject(purchase.originalJson).optString("orderId")
                .takeIf { it.isNotEmpty() }
            logInfo("verifyOnServer() rejected, orderId: $oid")
        }
        return result
    }

}
