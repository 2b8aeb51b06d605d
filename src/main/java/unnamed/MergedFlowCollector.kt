/*
 * Runs one round of pending callbacks against the owner's current data and reports the result with
 * its hash and version. It acquires the owner through ThreadNode.acquire and puts the returned
 * snapshot's data into an ObjectRef. Each callback in flow.callbacks then gets a TransactionScope
 * built from a new mutex, a done flag, that ObjectRef and the owner. After the callbacks it clears
 * flow.callbacks, sets done under the mutex and reads the version counter. Each stage is guarded
 * by entry <= n, so a resume at label n skips the earlier stages.
 */
package unnamed

import java.io.Serializable

// Loads the owner's current data, runs the pending callbacks on it, then returns a snapshot with hash and version
class MergedFlowCollector(
    val owner: ThreadNode,
    val flow: CallbackHolder,
    completion: Continuation?,
) : SuspendLambdaBase(1, completion), Lambda1 {

    /**
     * These fields hold different locals at each suspension. For labels 1 and 2, state, key and
     * collector are the mutex, done and the ObjectRef, and lastItem is that ObjectRef or the
     * scope. For 3, state, key and collector are done, the ObjectRef and the mutex. For 4, state
     * holds the data. Any new suspension point must save and restore the same layout.
     */
    var state: Any? = null
    var key: Serializable? = null
    var collector: Any? = null
    var lastItem: Any? = null
    var iterator: Iterator<*>? = null
    var hash: Int = 0
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        var value = result
        val entry = label
        lateinit var mutex: Lockable
        lateinit var done: BooleanRef
        lateinit var current: ObjectRef
        lateinit var loadTarget: ObjectRef
        lateinit var scope: TransactionScope
        var callbackIterator: Iterator<*>? = null
        var data: Any? = null
        var dataHash = 0
        when (entry) {
            0 -> {
                ResultKt.throwOnFailure(value)
                mutex = Mutex()
                done = BooleanRef()
                loadTarget = ObjectRef()
                state = mutex
                key = done
                collector = loadTarget
                lastItem = loadTarget
                label = 1
                value = ThreadNode.acquire(owner, true, this)
                if (value === suspended) {
                    return suspended
                }
                // current and loadTarget are the same ObjectRef, so the loaded data is what
                // callbacks see through the scope and what is read back after them.
                current = loadTarget
            }
            1 -> {
                loadTarget = lastItem as ObjectRef
                current = collector as ObjectRef
                done = key as BooleanRef
                mutex = state as Lockable
                ResultKt.throwOnFailure(value)
            }
            2 -> {
                callbackIterator = iterator
                scope = lastItem as TransactionScope
                current = collector as ObjectRef
                done = key as BooleanRef
                mutex = state as Lockable
                ResultKt.throwOnFailure(value)
            }
            3 -> {
                mutex = collector as Lockable
                current = key as ObjectRef
                done = state as BooleanRef
                ResultKt.throwOnFailure(value)
            }
            4 -> {
                dataHash = hash
                data = state
                ResultKt.throwOnFailure(value)
            }
            else -> {
                ErrorLogger.log("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        if (entry <= 1) {
            loadTarget.element = (value as StateSnapshot).data
            scope = TransactionScope(mutex, done, current, owner)
            // A null callback list leaves the iterator null, so no callback runs and control goes
            // straight to clearing the list and locking.
            val callbacks = flow.callbacks as List<*>?
            if (callbacks != null) {
                callbackIterator = callbacks.iterator()
            }
        }
        if (entry <= 2) {
            val pending = callbackIterator
            if (pending != null) {
                while (pending.hasNext()) {
                    val callback = pending.next() as SuspendFunction2
                    state = mutex
                    key = done
                    collector = current
                    lastItem = scope
                    // The iterator is saved so that a callback which suspends resumes the loop at
                    // the next callback rather than restarting it.
                    iterator = pending
                    label = 2
                    if (callback.invoke(scope, this) === suspended) {
                        return suspended
                    }
                }
            }
            // Reached only after every callback has returned, so an exception from a callback
            // leaves the list in place.
            flow.callbacks = null
            state = done
            key = current
            collector = mutex
            lastItem = null
            iterator = null
            label = 3
            if (mutex.lock(this) === suspended) {
                return suspended
            }
        }
        if (entry <= 3) {
            try {
                // The finally releases the mutex even if this throws; done is set only after all
                // callbacks have returned.
                done.element = true
            } finally {
                mutex.unlock(null)
            }
            data = current.element
            // A null value hashes to 0; otherwise its own hashCode is used, e.g. the string abc
            // gives 96354.
            dataHash = data?.hashCode() ?: 0
            val counter = owner.versionCounter()
            state = data
            key = null
            collector = null
            hash = dataHash
            label = 4
            value = counter.read(this)
            if (value === suspended) {
                return suspended
            }
        }
        // The counter's result is narrowed from Number to Int for the snapshot.
        val version = (value as Number).toInt()
        return StateSnapshot(data, dataHash, version)
    }

    override fun invoke(p1: Any?): Any? {
        val completion = p1 as Continuation
        // Each invocation creates a new instance, so the saved fields belong to a single run.
        return MergedFlowCollector(owner, flow, completion).invokeSuspend(Unit)
    }
}
