/*
 * Runs six unrelated suspending bodies in one lambda class, with caseIndex choosing the body and
 * param0 to param3 holding the captured values. invoke calls create to build a fresh copy bound to
 * the new completion, and in cases 0 and 2 that copy also takes the receiver in param0;
 * invokeSuspend then runs on the copy. Each body is a label-driven state machine: before a
 * suspending call it parks the values it will need afterwards in param fields and sets label, and
 * on resume it branches on label, with an unknown label raising an illegal-state failure. The
 * bodies run a refresh action with error reporting, check language support, keep reference counts
 * while collecting table changes, launch and join a request, send a website translation request,
 * and push a worker's foreground information.
 */
package unnamed

import android.content.Context
import com.ralbelix.translator.data.network.entity.ApiB2cResponse
import com.ralbelix.translator.data.network.entity.ApiTranslateWebSiteReq
import java.io.Serializable
import java.util.UUID
import java.util.concurrent.locks.ReentrantLock

class SuspendWorkerLambda : SuspendLambda2, SuspendFunction2 {
    /**
     * The resume point within the current case's body. It is 0 on a freshly created instance, and
     * each suspending call sets it to the value its resume branch expects.
     */
    @JvmField var label: Int = 0
    /**
     * Fixed per instance, and selects the branch taken in both create and invokeSuspend; any value
     * other than 0 to 4 runs the last branch.
     */
    @JvmField val caseIndex: Int
    @JvmField var param0: Any? = null
    @JvmField var param1: Any? = null
    @JvmField val param2: Any?
    @JvmField val param3: Any?
    constructor(df: TranslatorViewModel, s: String?, s1: String, c: CoroutineContinuation?) : super(2, c) {this.caseIndex=1;this.param0=df;this.param2=s;this.param3=s1}
    operator override fun invoke(o: Any?, o1: Any?): Any? {
        val unit = UnitValue.instance
        when (this.caseIndex) {
            2 -> {
                // The collection never completes normally, so the call always reports suspension
                (create(o1 as CoroutineContinuation?, o) as SuspendWorkerLambda).invokeSuspend(unit)
                return SuspendMarker.COROUTINE_SUSPENDED
            }
            else -> return (create(o1 as CoroutineContinuation?, o) as SuspendWorkerLambda).invokeSuspend(unit)
        }
    }
    /**
     * Builds case 4: param2, param1 and param3 hold the three strings in the order they are later
     * passed to the request.
     */
    constructor(bs: ThreadNode, s: String, s1: String, s2: String, c: CoroutineContinuation?) : super(2, c) {this.caseIndex=4;this.param0=bs;this.param2=s;this.param1=s1;this.param3=s2}
    /**
     * A general constructor used for cases 0 and 2. The mapping into fields is not positional: o
     * goes to param1, o1 to param3 and serializable to param2.
     */
    constructor(index: Int, c: CoroutineContinuation?, serializable: Serializable?, o: Any?, o1: Any?) : super(2, c) {this.caseIndex=index;this.param1=o;this.param3=o1;this.param2=serializable}
    /**
     * Each branch copies the captured fields into a new instance tied to completion, so each
     * invocation gets its own label and parked values. Only cases 0 and 2 keep the value argument,
     * storing it in param0.
     */
    override fun create(completion: CoroutineContinuation?, value: Any?): CoroutineContinuation {
        val p0 = this.param2
        val r0 = this.param3
        when (this.caseIndex) {
            0 -> {
                val n0 = this.param1 as TranslatorViewModel
                val bw = r0 as SuspendFunction2
                val bf = SuspendWorkerLambda(0, completion, p0 as String, n0, bw)
                bf.param0 = value
                return bf
            }
            1 -> return SuspendWorkerLambda(this.param0 as TranslatorViewModel, p0 as String?, r0 as String, completion)
            2 -> {
                val n0 = this.param1 as TableTracker
                val tableIds = r0 as IntArray
                val bf = SuspendWorkerLambda(2, completion, p0 as Array<String>, n0, tableIds)
                bf.param0 = value
                return bf
            }
            3 -> return SuspendWorkerLambda(this.param0 as RequestExecutor, this.param1 as RequestSpec, r0 as Map<*, *>, p0 as RequestOptions, completion, 3)
            4 -> return SuspendWorkerLambda(this.param0 as ThreadNode, p0 as String, this.param1 as String, r0 as String, completion)
            else -> return SuspendWorkerLambda(this.param0 as BackgroundWorker, this.param1 as WorkSpecInfo, r0 as ForegroundUpdater, p0 as Context, completion, 5)
        }
    }
    /**
     * Used for cases 3 and 5. Here o2 goes to param3 and o3 to param2, which is the mapping the
     * create branches rely on.
     */
    constructor(o: Any?, o1: Any?, o2: Any?, o3: Any?, c: CoroutineContinuation?, i: Int) : super(2, c) {this.caseIndex=i;this.param0=o;this.param1=o1;this.param3=o2;this.param2=o3}
    override fun invokeSuspend(result: Any?): Any? {
        when (this.caseIndex) {
            0 -> {
                val p0 = this.param2 as String
                val r0 = this.param3 as SuspendFunction2
                val n0 = this.param1 as TranslatorViewModel
                // Case 0: the refreshing value is set true, the captured action r0 runs with the
                // receiver, and refreshing returns to false afterwards whether the action succeeds
                // or fails.
                val ah = n0.refreshing
                val q0 = this.param0
                val uv = SuspendMarker.COROUTINE_SUSPENDED
                var failure: Throwable? = null
                when (this.label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        ah.setValue(true)
                        try {
                            // The parked receiver is dropped before the call; the local q0 still
                            // holds it for this invocation.
                            this.param0 = null
                            this.label = 1
                            if (r0.invoke(q0, this) === uv) {
                                return uv
                            }
                        } catch (e1: Throwable) {
                            failure = e1
                        }
                    }
                    1 -> {
                        try {
                            ResultChecks.throwOnFailure(result)
                        } catch (e1: Throwable) {
                            failure = e1
                        }
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // A failure from the action is logged under p0, and an error dialog is posted to
                // the view model. If reporting itself throws, refreshing is reset before that
                // exception propagates.
                if (failure != null) {
                    try {
                        val p = n0.errorReporter
                        val q = n0.logTag
                        (p as LoggingReporter).error(q, p0, failure)
                        val j = DialogFactory.create(CapturedAction(n0, p0, r0, 15), ModelAction(n0, 21))
                        n0.errorDialog.setValue(j)
                    } catch (e1: Throwable) {
                        ah.setValue(false)
                        throw e1
                    }
                }
                ah.setValue(false)
                return UnitValue.instance
            }
            1 -> {
                // Case 1: the source and target strings are checked in turn, and the results go to
                // sourceChecked and targetChecked; then source support is looked up. The view
                // model is parked in param1 across each of the three suspensions (labels 1 to 3).
                val p0 = this.param2 as String?
                var q0 = this.param0 as TranslatorViewModel
                val k = q0.languageChecker
                val uv = SuspendMarker.COROUTINE_SUSPENDED
                val o0 = this.label
                val o2: Any?
                if (o0 == 3) {
                    q0 = this.param1 as TranslatorViewModel
                    ResultChecks.throwOnFailure(result)
                    o2 = result
                } else {
                    val n0: TranslatorViewModel
                    val o3: Any?
                    if (o0 == 2) {
                        n0 = this.param1 as TranslatorViewModel
                        ResultChecks.throwOnFailure(result)
                        o3 = result
                    } else {
                        val n01: TranslatorViewModel
                        val z: Boolean
                        if (o0 == 1) {
                            n01 = this.param1 as TranslatorViewModel
                            ResultChecks.throwOnFailure(result)
                            z = result as Boolean
                        } else if (o0 == 0) {
                            ResultChecks.throwOnFailure(result)
                            // A null source skips the check and counts as false. Later it also
                            // sets sourceSupported to false without calling supportChecker.
                            if (p0 == null) {
                                n01 = q0
                                z = false
                            } else {
                                this.param1 = q0
                                this.label = 1
                                val o4 = k.check(p0, this)
                                if (o4 === uv) {
                                    return uv
                                }
                                n01 = q0
                                z = o4 as Boolean
                            }
                        } else {
                            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        n01.sourceChecked.setValue(z)
                        val r0 = this.param3 as String
                        this.param1 = q0
                        this.label = 2
                        o3 = k.check(r0, this)
                        if (o3 === uv) {
                            return uv
                        }
                        n0 = q0
                    }
                    val b = o3 as Boolean
                    n0.targetChecked.setValue(b)
                    if (p0 == null) {
                        q0.sourceSupported.setValue(false)
                        return UnitValue.instance
                    }
                    val l = q0.supportChecker
                    this.param1 = q0
                    this.label = 3
                    o2 = l.isSupported(p0, this)
                    if (o2 === uv) {
                        return uv
                    }
                }
                q0.sourceSupported.setValue(o2 as Boolean)
                return UnitValue.instance
            }
            2 -> {
                // Case 2: each tracked table id's count is raised under the lock, a sync runs when
                // needed, and then changeFlow is collected. Every exit, including a resume at
                // label 3, is turned into a throwable that passes through the count-lowering
                // cleanup below and is then rethrown.
                val r0 = this.param3 as IntArray
                val n0 = this.param1 as TableTracker
                val uv = SuspendMarker.COROUTINE_SUSPENDED
                val o0 = this.label
                val e: Throwable
                if (o0 == 3) {
                    e = try {
                        ResultChecks.throwOnFailure(result)
                        throw InternalException(3)
                    } catch (e1: Throwable) {
                        e1
                    }
                } else {
                    val q0: ValueCollector
                    if (o0 == 2) {
                        q0 = this.param0 as ValueCollector
                        ResultChecks.throwOnFailure(result)
                    } else {
                        var o2: Any? = null
                        var needsSync = true
                        if (o0 == 1) {
                            q0 = this.param0 as ValueCollector
                            ResultChecks.throwOnFailure(result)
                            o2 = result
                        } else if (o0 == 0) {
                            ResultChecks.throwOnFailure(result)
                            q0 = this.param0 as ValueCollector
                            val p0 = n0.observedCounts as TableObserverCounts
                            val a: ReentrantLock = p0.lock
                            a.lock()
                            var i1 = 0
                            try {
                                val length = r0.size
                                var i2 = 0
                                for (i3 in 0 until length) {
                                    val i4 = r0[i3]
                                    // A count going from 0 to 1 marks the table set as needing
                                    // sync. For example, id 4 at count 0 becomes 1 and sets
                                    // needsSync.
                                    if (p0.counts[i4]++ == 0L) {
                                        p0.needsSync = true
                                        i2 = 1
                                    }
                                }
                                // A sync is also requested when an earlier change left needsSync
                                // or syncPending set, even if no count started from zero.
                                i1 = if (i2 == 0 && !p0.needsSync && !p0.syncPending) 0 else 1
                            } finally {
                                a.unlock()
                            }
                            needsSync = i1 != 0
                            if (needsSync) {
                                val z = n0.database as DatabaseHandle
                                this.param0 = q0
                                this.label = 1
                                // The database execution context is obtained first (label 1), and
                                // then SyncBlock runs in it (label 2), before collection starts.
                                o2 = DatabaseContexts.contextFor(z, false, this)
                                if (o2 === uv) {
                                    return uv
                                }
                            }
                        } else {
                            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        if (needsSync) {
                            val kv = o2 as ExecutionContext
                            val kz = SyncBlock(n0, null, 13)
                            this.param0 = q0
                            this.label = 2
                            if (ContextSwitch.runIn(kv, kz, this) === uv) {
                                return uv
                            }
                        }
                    }
                    e = try {
                        val i1 = ObjectHolder()
                        val q01 = n0.changeFlow as CollectableFlow
                        val mh = TableChangeCollector(i1, q0, this.param2 as Array<String>, r0)
                        // The collector is parked in no field once collection starts. Since
                        // collect only leaves by suspending or throwing, the method reports
                        // suspension here.
                        this.param0 = null
                        this.label = 3
                        q01.collect(mh, this)
                        return uv
                    } catch (e1: Throwable) {
                        e1
                    }
                }
                // Cleanup mirrors the increments: each id's count is lowered under the same lock,
                // and a count going from 1 to 0 marks needsSync.
                val p0 = n0.observedCounts as TableObserverCounts
                val a: ReentrantLock = p0.lock
                a.lock()
                try {
                    val length = r0.size
                    var i1 = 0
                    for (i in 0 until length) {
                        val i2 = r0[i]
                        if (p0.counts[i2]-- == 1L) {
                            p0.needsSync = true
                            i1 = 1
                        }
                    }
                    if (i1 == 0 && !p0.needsSync) {
                        // the result of this check is not used
                        p0.syncPending
                    }
                } finally {
                    a.unlock()
                }
                throw e
            }
            3 -> {
                // Case 3 first launches the request and then joins the returned job. Both steps
                // may suspend (labels 1 and 2), and the body returns Unit once the join completes.
                val uv = SuspendMarker.COROUTINE_SUSPENDED
                val o0 = this.label
                val o2: Any?
                if (o0 == 0) {
                    ResultChecks.throwOnFailure(result)
                    val q0 = this.param0 as RequestExecutor
                    val n0 = this.param1 as RequestSpec
                    val r0 = this.param3 as Map<*, *>
                    val p0 = this.param2 as RequestOptions
                    this.label = 1
                    o2 = RequestExecutor.launchRequest(q0, n0, r0, p0, this)
                    if (o2 === uv) {
                        return uv
                    }
                } else if (o0 == 1) {
                    ResultChecks.throwOnFailure(result)
                    o2 = result
                } else if (o0 == 2) {
                    ResultChecks.throwOnFailure(result)
                    return UnitValue.instance
                } else {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                val u = o2 as PendingJob
                this.label = 2
                if (u.join(this) === uv) {
                    return uv
                }
                return UnitValue.instance
            }
            4 -> {
                // Case 4: a string is read from stringSource, a website translation request is
                // built from it and the three captured strings, and the unwrapped response is
                // returned. Label 2 handles a response that arrives after suspension.
                val q0 = this.param0 as ThreadNode
                val uv = SuspendMarker.COROUTINE_SUSPENDED
                val o0 = this.label
                val o3: Any?
                if (o0 == 0) {
                    ResultChecks.throwOnFailure(result)
                    val b = q0.stringSource
                    this.label = 1
                    o3 = b.read(this)
                    if (o3 === uv) {
                        return uv
                    }
                } else if (o0 == 1) {
                    ResultChecks.throwOnFailure(result)
                    o3 = result
                } else if (o0 == 2) {
                    ResultChecks.throwOnFailure(result)
                    return ResponseUtils.unwrap(result as ApiB2cResponse) as String?
                } else {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                val s = o3 as String
                val req = ApiTranslateWebSiteReq(s, param2 as String, param1 as String, param3 as String)
                val a = q0.api
                this.label = 2
                val resp = a.translateWebSite(req, this)
                if (resp === uv) {
                    return uv
                }
                return ResponseUtils.unwrap(resp as ApiB2cResponse) as String?
            }
            else -> {
                // The last branch, used for case 5, awaits the worker's foreground information,
                // then submits a ForegroundUpdate on the serial executor and awaits that future.
                // Label 2 returns the future's result.
                val c = (this.param1 as WorkSpecInfo).workerClassName
                val q0 = this.param0 as BackgroundWorker
                val uv = SuspendMarker.COROUTINE_SUSPENDED
                val o0 = this.label
                val o2: Any?
                if (o0 == 0) {
                    ResultChecks.throwOnFailure(result)
                    val i1 = q0.foregroundInfoAsync()
                    this.label = 1
                    o2 = ForegroundAwait.await(i1, q0, this)
                    if (o2 === uv) {
                        return uv
                    }
                } else if (o0 == 1) {
                    ResultChecks.throwOnFailure(result)
                    o2 = result
                } else if (o0 == 2) {
                    ResultChecks.throwOnFailure(result)
                    return result
                } else {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                val nt = o2 as ForegroundDetails?
                if (nt == null) {
                    Failures.illegalState(Texts.concat("Worker was marked important (", c, ") but did not provide ForegroundInfo"))
                    return null
                }
                val a = ForegroundRunner.TAG
                WorkLogger.get().debug(a, "Updating notification for $c")
                val r0 = this.param3 as ForegroundUpdater
                val p0 = this.param2 as Context
                val a1: UUID = q0.parameters.id
                val a2 = r0.executor.serialExecutor
                val jz1 = ForegroundUpdate(r0, a1, nt, p0, 10)
                val i1 = FutureSupport.submit(FutureTask(4, a2, jz1))
                this.label = 2
                // The future's await result is returned directly, whether it is the suspension
                // marker or a completed value.
                return FutureAwait.await(i1, this)
            }
        }
    }
}
