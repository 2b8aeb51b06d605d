/*
 * Wraps Retrofit calls that return `Single<Response>` so each request carries a fresh request id,
 * the device uuid, the platform and the subplatform. Each outcome is reported to analytics.
 * `getBodyResponse` stamps these values into a `BaseReqDTO` body, and `getQueryResponse` passes
 * them as a query map. Both zip the settings with the API call, log the send only when success
 * logging is on, log the response through `logHttpResponse`, and unwrap the body.
 */
package com.fenmetor.joshuaandroid_base_mobile.utils

import com.fenmetor.joshuaandroid.shared.data.network.entity.BaseReqDTO
import com.valmelin.backenster.net.dto.Platform
import com.valmelin.backenster.net.dto.SubPlatform
import d1.AppConfig
import io.reactivex.Single
import o7.Settings
import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker
import retrofit2.Response
import com.fenmetor.joshuaandroid.core.common.uuid.UuidProvider

class RequestUtils(
    private val analyticsTracker: AnalyticsTracker,
    private val settings: Settings,
    private val uuidProvider: UuidProvider,
    private val subPlatform: SubPlatform
) {

    /**
     * `url.toString()` on a null `String?` gives the text "null", so the map always has a `url`
     * entry.
     */
    private fun logHttpError(reqId: String, url: String?, status: String, error: String?) {
        val properties = mapOf(
            "reqId" to reqId,
            "url" to url.toString(),
            "status" to status,
            "error" to error
        )
        analyticsTracker.trackEventWithProperties(
            "Http response",
            "Error",
            properties,
            true,
            500
        )
    }

    /**
     * Successful responses are logged only when `enableSuccessNetworkLogs` is set. Unsuccessful
     * ones always go to `logHttpError`, whatever the flag.
     */
    private fun logHttpResponse(response: Response<*>, config: AppConfig, reqId: String) {
        val url = response.raw().request().url()
        if (response.isSuccessful) {
            if (!config.enableSuccessNetworkLogs) {
                return
            }
            val properties = mapOf(
                "reqId" to reqId,
                "url" to url.toString(),
                "body" to java.lang.String.valueOf(response.body())
            )
            analyticsTracker.trackEventWithProperties(
                "Http response",
                "Success",
                properties,
                false,
                500
            )
        } else {
            var error: String? = null
            val responseBody = response.errorBody()
            if (responseBody != null) {
                // Reads the whole error body as text. An OkHttp response body can be consumed only
                // once.
                error = responseBody.string()
            }
            // The status is sent as text, for example 404 becomes "404".
            logHttpError(reqId, url.toString(), response.code().toString(), error)
        }
    }

    private fun logRequestSent(reqId: String) {
        val properties = mapOf("reqId" to reqId)
        analyticsTracker.trackEventWithProperties(
            "Http request", "Sent", properties, false
        )
    }

    /**
     * Mutates `req` in place before `apiCall(req)` is invoked. This order matters: the `Single` is
     * built from a request that already holds the id, uuid and platform fields. The same `reqId`
     * links the "Sent" event and the response events.
     */
    fun <Req: BaseReqDTO, Resp> getBodyResponse(req: Req, apiCall: (Req) -> Single<Response<Resp>>): Single<Resp> {
        val reqId = RequestId.generateRequestId()
            with(req) {
                uuid = uuidProvider.uuid
                this.reqId = reqId
                platform = Platform.ANDROID
                this.subPlatform = this@RequestUtils.subPlatform
            }

        // The "Sent" event is tied to the settings emission, not to the network call itself.
        return settings.get()
            .doOnSuccess { config -> if (config.enableSuccessNetworkLogs) logRequestSent(reqId) }
            .zipWith(apiCall(req),
            { config: AppConfig, response: Response<Resp> ->
                logHttpResponse(response, config, reqId)
                // Retrofit gives a null body for unsuccessful responses. So a 404 is first logged
                // as an error, and then this `Single` fails with "Response body is null".
                response.body() ?: throw RuntimeException("Response body is null")
            })
    }

    /**
     * Same flow as `getBodyResponse`, but the request fields travel as a string map. Platform and
     * subplatform use their `apiName` values.
     */
    fun <Resp> getQueryResponse(apiCall: (Map<String, String>) -> Single<Response<Resp>>): Single<Resp> {
        val reqId = RequestId.generateRequestId()
        val params = mapOf(
            "reqId" to reqId,
            "uuid" to uuidProvider.uuid,
            "platform" to Platform.ANDROID.apiName,
            "subplatform" to subPlatform.apiName
        )
        return settings.get()
            .doOnSuccess { config: AppConfig -> if (config.enableSuccessNetworkLogs) logRequestSent(reqId) }
            .zipWith(apiCall(params),
                { config: AppConfig, response: Response<Resp> ->
                    logHttpResponse(response, config, reqId)
                    response.body() ?: throw RuntimeException("Response body is null")
                })
    }
}
