/*
 * Runs one of two suspending jobs chosen by mode, keeping locals in the shared untyped fields
 * pending, request, receiver, holder, step and page so each job can continue after a suspension. h
 * and u only rebuild an instance from the constructor inputs and call w, which dispatches on mode.
 * In mode 0 it reads a count from the page source, loads the page with that total through the
 * registry's PageLoader and gives the result to the callback. In mode 1 it reads local favorites,
 * pushes them if there are any, fetches the server list and hands the mapped list to a transaction
 * through ym7.d.
 */
package unnamed

import com.ralbelix.translator.data.network.entity.ApiBillingResponse
import com.ralbelix.translator.data.network.entity.ApiFavorite
import com.ralbelix.translator.data.network.entity.ApiFavorites

// Mode 0 loads a page and hands it to a callback; mode 1 synchronizes favorites under the repository lock.
class FavoritesSyncLambda : pz4, bw1 {
    /**
     * loadPage uses label as its resume point; syncFavorites resets label to 0 and uses step
     * instead.
     */
    var label = 0
    /**
     * syncFavorites resume point: 0 at start, 1 after the lock call, 2 after pushFavorites, 3
     * after fetchFavorites. loadPage reuses step to hold the page index across the count
     * suspension.
     */
    var step = 0
    var pending: Any? = null
    var request: Any? = null
    /**
     * Only the constructor sets mode: 0 for the page-loading form and 1 for the favorites form.
     */
    val mode: Int
    var receiver: Any? = null
    var holder: Any? = null
    var page = 0
    /**
     * Holds a PageSource in mode 0 and a FavoritesSyncRepository in mode 1; the casts in u and w
     * depend on mode matching it.
     */
    val owner: Any?

    constructor(
        callback: ResultCallback,
        completion: yt0,
        registry: ServiceRegistry,
        page: Int,
        source: PageSource,
    ) : super(2, completion) {
        mode = 0
        receiver = callback
        holder = registry
        this.page = page
        owner = source
    }

    constructor(owner: FavoritesSyncRepository, completion: yt0) : super(2, completion) {
        mode = 1
        this.owner = owner
    }

    override fun h(p1: Any?, p2: Any?): Any? {
        val scope = p1 as tv0
        val completion = p2 as yt0
        return when (mode) {
            0 -> (this.u(completion, scope) as FavoritesSyncLambda).w(wj5.a)
            else -> (this.u(completion, scope) as FavoritesSyncLambda).w(wj5.a)
        }
    }

    /**
     * Copies only the constructor inputs, so progress kept in label, step or the scratch fields
     * starts over in the new instance; value is ignored.
     */
    override fun u(completion: yt0, value: Any?): yt0 {
        return when (mode) {
            0 -> FavoritesSyncLambda(
                receiver as ResultCallback,
                completion,
                holder as ServiceRegistry,
                page,
                owner as PageSource
            )

            else -> FavoritesSyncLambda(owner as FavoritesSyncRepository, completion)
        }
    }

    override fun w(result: Any?): Any? {
        return when (mode) {
            0 -> loadPage(result)
            else -> syncFavorites(result)
        }
    }

    /**
     * Label 0 saves the callback, registry and page before the count call, label 1 restores them
     * if that call suspended, and label 2 receives the loaded page if load suspended.
     */
    private fun loadPage(result: Any?): Any? {
        val suspended = uv0.COROUTINE_SUSPENDED
        val callback: ResultCallback
        val registry: ServiceRegistry
        val pageIndex: Int
        val count: Any?
        when (label) {
            0 -> {
                rf7.d(result)
                callback = receiver as ResultCallback
                registry = holder as ServiceRegistry
                pageIndex = page
                val counter = (owner as PageSource).counter
                pending = callback
                request = registry
                step = pageIndex
                label = 1
                count = counter.fetchCount(this)
                if (count === suspended) return suspended
            }

            1 -> {
                pageIndex = step
                registry = request as ServiceRegistry
                callback = pending as ResultCallback
                rf7.d(result)
                count = result
            }

            2 -> {
                callback = pending as ResultCallback
                rf7.d(result)
                callback.onResult(result)
                return wj5.a
            }

            else -> {
                ErrorLogger.k("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // The direct and resumed count paths meet here; count must be a Number, so for example 42L
        // becomes a total of 42.
        val total = (count as Number).toInt()
        pending = callback
        // label is set to 2 before load, so a suspended load resumes straight into the callback
        // branch; the registry is not needed after this point.
        request = null
        label = 2
        val loaded = (registry.pageLoader.value as PageLoader).load(pageIndex, total)
        if (loaded === suspended) return suspended
        callback.onResult(loaded)
        return wj5.a
    }

    /**
     * stage is read once on entry. Stages 2 and 3 restore the saved locals, but they check result
     * inside the try so that a failure there still reaches m(null).
     */
    private fun syncFavorites(result: Any?): Any? {
        val suspended = uv0.COROUTINE_SUSPENDED
        var outcome: Any? = wj5.a
        val stage = step
        val local: FavoritesSyncRepository
        val mutex: w43
        var localItems: List<*>? = null
        var response: Any? = null
        when (stage) {
            0 -> {
                rf7.d(result)
                local = owner as FavoritesSyncRepository
                val lock = local.mutex
                mutex = lock
                pending = mutex
                receiver = local
                label = 0
                step = 1
                // If i suspends, stage 1 resumes with the repository and lock restored from
                // receiver and pending.
                if (lock.i(this) === suspended) return suspended
            }

            1 -> {
                local = receiver as FavoritesSyncRepository
                mutex = pending as w43
                rf7.d(result)
            }

            2, 3 -> {
                localItems = holder as List<*>
                local = receiver as FavoritesSyncRepository
                mutex = pending as w43
            }

            else -> {
                ErrorLogger.k("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // Returning the suspended marker from inside the try skips both m(null) calls, so the lock
        // stays held while the job is suspended.
        try {
            if (stage == 2 || stage == 3) rf7.d(result)
            if (stage == 3) response = result
            // Only the first pass reads local items; if the list is empty, pushFavorites is
            // skipped and localItems becomes that empty list.
            if (stage < 2) {
                val data = ym7.d(local.dao.database, true, false, QueryLambda(5)) as List<*>
                if (data.isNotEmpty()) {
                    pending = mutex
                    receiver = local
                    holder = data
                    label = 0
                    page = 0
                    step = 2
                    // If the push finishes without suspending, execution falls through with stage
                    // still below 2 and localItems is set from data directly.
                    if (FavoritesSyncRepository.pushFavorites(local, data, this) === suspended) {
                        return suspended
                    }
                }
                localItems = data
            }
            // Stage 3 means the fetch has already resumed with its response, so the request is not
            // sent again.
            if (stage != 3) {
                val mapper = local.mapper
                val api = local.remote
                pending = mutex
                receiver = local
                holder = localItems
                request = mapper
                label = 0
                page = 0
                step = 3
                // The 1000 passed here is the same value that the size check below compares
                // against.
                response = api.fetchFavorites("Android", 1000, 0, this)
                if (response === suspended) return suspended
            }
            // A payload that is not ApiFavorites makes the cast throw, and the catch still
            // releases the lock.
            val items: List<ApiFavorite> =
                (ResponseMapper.getData(response as ApiBillingResponse) as ApiFavorites).getFavorites()
            val normalized =
                ArrayList<FavoriteEntity>()
            for (item in items) {
                normalized.add(
                    FavoriteEntity(
                        item.getTextFrom(), item.getTextTo(), item.getLanguageFrom(),
                        item.getLanguageTo(), item.getTime(), item.getId(), 32
                    )
                )
            }
            val dao = local.dao
            // Fewer than 1000 items go through SyncFavoritesTransaction with the newest local
            // timestamp. With 1000 or more items the list goes through TransactionLambda(16), and
            // its List result replaces wj5.a as the return value.
            if (items.size < 1000) {
                // Newest timestamp among the locally stored favorites, 0 when there are none
                val latest = localItems!!.maxOfOrNull { (it as FavoriteEntity).timestamp }
                // For example, local timestamps of 100 and 250 give since = 250.
                val since = latest ?: 0L
                ym7.d(dao.database, false, true, SyncFavoritesTransaction(dao, since, normalized))
            } else {
                outcome = ym7.d(dao.database, false, true, TransactionLambda(16, dao, normalized)) as List<*>
            }
        } catch (e: Throwable) {
            // On failure the lock is released with m(null) and the error is rethrown, matching the
            // release on the normal path below.
            mutex.m(null)
            throw e
        }
        mutex.m(null)
        return outcome
    }
}
