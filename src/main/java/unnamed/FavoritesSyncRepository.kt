/*
 * Keeps a user's favorites in step with a remote account API through single adds, deletes and
 * batch uploads. Each one calls remote, maps the server's billing-style response and throws
 * ApiException when the server reports failure. The companion functions are suspending state
 * machines that take the repository explicitly and store the values they need after a suspension
 * in their own continuation objects. syncFavorites runs FavoritesSyncLambda on the I/O scheduler
 * only when billing is enabled. runLogged wraps any suspending call so that its failures are
 * logged under the repository's tag instead of thrown.
 */
package unnamed

import com.ralbelix.translator.data.network.entity.ApiAddFavoriteReq
import com.ralbelix.translator.data.network.entity.ApiAddFavoritesReq
import com.ralbelix.translator.data.network.entity.ApiBillingResponse
import com.ralbelix.translator.data.network.entity.ApiBillingResult

class FavoritesSyncRepository(
    @JvmField val remote: AccountApi,
    @JvmField val local: LocalFavoritesSource,
    @JvmField val mapper: ResponseMapper,
    @JvmField val billing: Billing,
    @JvmField val tokenProvider: StorageSync,
    @JvmField val logger: Logger2,
    @JvmField val dispatcher: CoroutineScopeProvider
) {
    /**
     * Simple class name, used as the log tag in runLogged.
     */
    @JvmField
    val tag: String = ExecutorHolder.getSimpleClassName(FavoritesSyncRepository::class.java)

    @JvmField
    val mutex = DownloadMutex()

    fun syncFavorites(completion: Continuation2): Any? {
        // With billing disabled, nothing runs and Unit returns at once. Otherwise the result is
        // either the suspended marker or Unit, never the lambda's own value.
        if (billing.isEnabled()) {
            // read but not used
            val defaultDispatcher = CoroutineDispatchers.DEFAULT
            val outcome = Coroutines.withContext(IoScheduler.INSTANCE, FavoritesSyncLambda(this, null), completion)
            if (outcome === CoroutineSingletons.COROUTINE_SUSPENDED) {
                return outcome
            }
        }
        return Unit
    }

    companion object {
        @JvmStatic
        fun addFavorite(repository: FavoritesSyncRepository, request: ScopeUpdate, completion: ResumeHandle): Any? {
            // A set sign bit marks the caller's own continuation being resumed.
            val continuation: AddFavoriteContinuation
            if (completion is AddFavoriteContinuation && (completion.label and Int.MIN_VALUE) != 0) {
                continuation = completion
                continuation.label -= Int.MIN_VALUE
            } else {
                continuation = AddFavoriteContinuation(repository, completion)
            }
            var result = continuation.result
            val state = continuation.label
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
            val saved: ScopeUpdate
            // Label 1 resumes after the token fetch, with the request recovered from the
            // continuation. Label 2 resumes after the server call and only maps its response.
            if (state != 0) {
                if (state != 1) {
                    if (state == 2) {
                        ResultKt.throwOnFailure(result)
                        val response = result as ApiBillingResponse
                        return ResponseMapper.fromResponse(response)
                    }
                    ErrorLogger.log("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                saved = continuation.favorite as ScopeUpdate
                ResultKt.throwOnFailure(result)
            } else {
                ResultKt.throwOnFailure(result)
                val tokenProvider = repository.tokenProvider
                saved = request
                // The resumed branch reads the favorite from the continuation, not from request,
                // so it must be stored before suspending.
                continuation.favorite = request
                continuation.label = 1
                result = tokenProvider.fetchToken(continuation)
                if (result === suspended) {
                    return suspended
                }
            }
            val token = result as String
            // The fetched token travels in the body together with the favorite's id, text,
            // translation and language pair.
            val body = ApiAddFavoriteReq(saved.favoriteId, saved.text, saved.translation, saved.fromLanguage, saved.toLanguage, token)
            val remote = repository.remote
            // Cleared before the second suspension, because only the token and the server response
            // are needed after it.
            continuation.favorite = null
            continuation.label = 2
            result = remote.addFavorite(body, continuation)
            if (result === suspended) {
                return suspended
            }
            val response = result as ApiBillingResponse
            return ResponseMapper.fromResponse(response)
        }

        @JvmStatic
        fun removeFavorite(repository: FavoritesSyncRepository, id: Long, completion: ResumeHandle): Any? {
            val continuation: RemoveFavoriteContinuation
            if (completion is RemoveFavoriteContinuation && (completion.label and Int.MIN_VALUE) != 0) {
                continuation = completion
                continuation.label -= Int.MIN_VALUE
            } else {
                continuation = RemoveFavoriteContinuation(repository, completion)
            }
            var favoriteId = id
            var result = continuation.result
            val state = continuation.label
            var mapper: ResponseMapper? = null
            var failure: ApiException? = null
            // State 1 resumes after deleteFavorite with id and mapper restored. The result is
            // unwrapped inside try, so an ApiException delivered on resume is kept as failure
            // rather than thrown at once.
            if (state != 0) {
                if (state != 1) {
                    ErrorLogger.log("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                favoriteId = continuation.id
                mapper = continuation.mapper
                try {
                    ResultKt.throwOnFailure(result)
                } catch (e: ApiException) {
                    failure = e
                }
            } else {
                ResultKt.throwOnFailure(result)
                // Only ApiException is caught here; any other exception from deleteFavorite
                // propagates to the caller.
                try {
                    mapper = repository.mapper
                    val remote = repository.remote
                    continuation.mapper = mapper
                    continuation.id = favoriteId
                    continuation.label = 1
                    result = remote.deleteFavorite(favoriteId, continuation)
                } catch (e: ApiException) {
                    failure = e
                }
                if (failure == null) {
                    val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                    if (result === suspended) {
                        return suspended
                    }
                }
            }
            if (failure == null) {
                try {
                    // The parsed data must be true. A false becomes an ApiException that goes
                    // through the same check below as a server error; for example, id 42 gives
                    // "Favorite 42 isn't deleted on server".
                    if (!((mapper!!.parse(result as ApiCallResult?) as ApiBillingResult<*>).data as Boolean)) {
                        throw ApiException("Favorite $favoriteId isn't deleted on server", null, null)
                    }
                } catch (e: ApiException) {
                    failure = e
                }
            }
            // A favorite the server reports as bad data counts as removed.
            if (failure != null && failure.code != "REQUEST__BAD_DATA") {
                throw failure
            }
            return Unit
        }

        @JvmStatic
        fun runLogged(repository: FavoritesSyncRepository, value: String, block: SuspendCall, completion: ResumeHandle): Any? {
            val continuation: LoggedCallContinuation
            if (completion is LoggedCallContinuation && (completion.label and Int.MIN_VALUE) != 0) {
                continuation = completion
                continuation.label -= Int.MIN_VALUE
            } else {
                continuation = LoggedCallContinuation(repository, completion)
            }
            val result = continuation.result
            val state = continuation.label
            // A failure thrown while starting block, or one delivered on resume, is logged with
            // the tag and value and turns into a null result.
            if (state == 0) {
                ResultKt.throwOnFailure(result)
                val outcome = try {
                    // value is kept in the continuation so that the resume branch can log it.
                    continuation.message = value
                    continuation.label = 1
                    block.execute(continuation)
                } catch (e: Throwable) {
                    (repository.logger as LoggerImpl).logError(repository.tag, value, e)
                    return null
                }
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                if (outcome === suspended) {
                    return suspended
                }
                return outcome
            }
            if (state != 1) {
                ErrorLogger.log("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            val savedValue = continuation.message
            val error = try {
                ResultKt.throwOnFailure(result)
                // On success, the resumed value is returned unchanged.
                return result
            } catch (e: Throwable) {
                e
            }
            (repository.logger as LoggerImpl).logError(repository.tag, savedValue, error)
            return null
        }

        @JvmStatic
        fun uploadFavorites(repository: FavoritesSyncRepository, list: List<ScopeUpdate>, completion: ResumeHandle): Any? {
            val continuation: UploadFavoritesContinuation
            if (completion is UploadFavoritesContinuation && (completion.label and Int.MIN_VALUE) != 0) {
                continuation = completion
                continuation.label -= Int.MIN_VALUE
            } else {
                continuation = UploadFavoritesContinuation(repository, completion)
            }
            var result = continuation.result
            val state = continuation.label
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
            run uploaded@{
                val pending: Iterable<ScopeUpdate>
                // States match addFavorite: state 1 restores the list after the token fetch, and
                // state 2 resumes after the upload.
                if (state != 0) {
                    if (state != 1) {
                        if (state == 2) {
                            ResultKt.throwOnFailure(result)
                            return@uploaded
                        }
                        ErrorLogger.log("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    pending = continuation.favorites as Iterable<ScopeUpdate>
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    val tokenProvider = repository.tokenProvider
                    pending = list
                    continuation.favorites = list
                    continuation.label = 1
                    result = tokenProvider.fetchToken(continuation)
                    if (result === suspended) {
                        return suspended
                    }
                }
                val token = result as String
                // Each favorite becomes an ApiAddFavoriteReq carrying the token. An empty list
                // still builds and sends an empty batch.
                val mapped = ArrayList<ApiAddFavoriteReq>(CollectionSizes.sizeOrDefault(pending, 10))
                for (item in pending) {
                    mapped.add(ApiAddFavoriteReq(item.favoriteId, item.text, item.translation, item.fromLanguage, item.toLanguage, token))
                }
                // The token is set on the outer request as well as on every item.
                val body = ApiAddFavoritesReq(mapped, token)
                val mapper = repository.mapper
                val remote = repository.remote
                continuation.favorites = null
                continuation.mapper = mapper
                continuation.label = 2
                result = remote.addFavorites(body, continuation)
                if (result === suspended) {
                    return suspended
                }
            }
            val response = result as ApiBillingResponse
            // The upload counts as done only when the mapped data is true. A false throws
            // ApiException, and data that is not a Boolean fails the cast.
            if (!((ResponseMapper.fromResponse(response) as ApiBillingResult<*>).data as Boolean)) {
                throw ApiException("Favorites aren't uploaded to server", null, null)
            }
            return Unit
        }
    }
}
