/*
 * Implements five suspending jobs as label-driven state machines, picked by caseIndex, each
 * working from a payload, a target and an unlock3A flag turned into 0 or 1. The jobs are a
 * capture-pipeline wait with an optional 3A unlock, awaiting a call built from a c41 and a set,
 * loading purchase plans into a PlanLoader, scrolling a kn2 by a computed count, and animating an
 * sf to one of two targets. h always builds a fresh instance through u, which copies the fields by
 * case and ignores its value argument, then starts it with w(wj5.a). Each suspending call sets
 * label first so the matching branch picks up the resume, and unknown labels return null.
 */
package unnamed

import android.util.Log
import com.ralbelix.translator.R
import java.util.concurrent.CancellationException

class PipelineContinuation : pz4, bw1<Any?, Any?, Any?> {
    /**
     * Resume point of the state machine; its meaning depends on caseIndex, with 0 always meaning
     * not yet started.
     */
    var label: Int = 0

    // Selects which of the merged coroutine bodies this instance runs
    val caseIndex: Int
    /**
     * Mutable because case 2 stores the loader here before suspending on product loading, so the
     * label 3 resume can read it back.
     */
    var payload: Any? = null
    val unlock3A: Boolean
    val target: Any?

    constructor(payload: Any?, completion: yt0<Any?>?, unlock3A: Boolean, target: Any?, caseIndex: Int) : super(2, completion) {
        this.caseIndex = caseIndex
        this.payload = payload
        this.unlock3A = unlock3A
        this.target = target
    }

    /**
     * Case 2 only; payload stays null until the plan-loading run assigns it.
     */
    constructor(planLoader: PlanLoader, unlock3A: Boolean, completion: yt0<Any?>?) : super(2, completion) {
        this.caseIndex = 2
        this.target = planLoader
        this.unlock3A = unlock3A
    }

    constructor(payload: Any?, unlock3A: Boolean, target: Any?, completion: yt0<Any?>?, caseIndex: Int) : super(2, completion) {
        this.caseIndex = caseIndex
        this.payload = payload
        this.unlock3A = unlock3A
        this.target = target
    }

    override fun h(p1: Any?, p2: Any?): Any? {
        val scope = p1 as tv0
        val completion = p2 as yt0<Any?>?
        return (u(completion, scope) as PipelineContinuation).w(wj5.a)
    }

    /**
     * Each case re-casts target and payload to the type it expects, so an instance built with
     * mismatched values fails here with ClassCastException.
     */
    override fun u(completion: yt0<Any?>?, value: Any?): yt0<Any?> {
        return when (caseIndex) {
            0 -> {
                val payload = this.payload as List<*>
                val target = this.target as cg0
                PipelineContinuation(payload, completion, unlock3A, target, 0)
            }
            1 -> {
                val payload = this.payload as c41
                val set = this.target as LinkedHashSet<*>
                PipelineContinuation(payload, completion, unlock3A, set, 1)
            }
            2 -> PipelineContinuation(this.target as PlanLoader, unlock3A, completion)
            3 -> {
                val payload = this.payload as AccountRepository
                val scrollState = this.target as kn2
                PipelineContinuation(payload, unlock3A, scrollState, completion, 3)
            }
            else -> {
                val payload = this.payload as sf
                val spec = this.target as gt4
                PipelineContinuation(payload, unlock3A, spec, completion, 4)
            }
        }
    }

    override fun w(result: Any?): Any? {
        val caseIndex = this.caseIndex
        var returnValue: Any? = wj5.a
        val target = this.target
        // unlock3A as 0 or 1; case 3 adds it to a count, and the other cases use it as a switch.
        val flag = if (this.unlock3A) 1 else 0
        val suspended = uv0.COROUTINE_SUSPENDED
        when (caseIndex) {
            0 -> {
                val state = this.label
                // Label 2 means the unlock call already completed, so execution skips to the final
                // log.
                if (state != 2) {
                    if (state != 0) {
                        if (state != 1) {
                            a20.k("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        rf7.d(result)
                    } else {
                        rf7.d(result)
                        if (di6.f("CXCP")) {
                            Log.d("CXCP", "CapturePipeline#List<PipelineTask>.invoke: Waiting for POST_CAPTURE signal")
                        }
                        val payload = this.payload as List<*>
                        this.label = 1
                        // A resume arrives at label 1, which falls through to the signal-done log
                        // below.
                        if (jg7.a(payload, this) == suspended) {
                            return suspended
                        }
                    }
                    if (di6.f("CXCP")) {
                        Log.d("CXCP", "CapturePipeline#List<PipelineTask>.invoke: Waiting for POST_CAPTURE signal done")
                    }
                    // Without unlock3A the job ends right after the signal wait, skipping the
                    // unlock and its logs.
                    if (flag == 0) {
                        return returnValue
                    }
                    if (di6.f("CXCP")) {
                        Log.d("CXCP", "CapturePipeline#defaultNoFlashCapture: Unlocking 3A")
                    }
                    val controller = target as cg0
                    this.label = 2
                    // Suspends at label 2; the resume is caught at the top and jumps to the
                    // Unlocking 3A done log.
                    if (cg0.e(controller, 1000000000L, this) == suspended) {
                        return suspended
                    }
                } else {
                    rf7.d(result)
                }
                if (di6.f("CXCP")) {
                    Log.d("CXCP", "CapturePipeline#defaultNoFlashCapture: Unlocking 3A done")
                }
                return returnValue
            }
            1 -> {
                val state = this.label
                var outcome: Any?
                if (state != 0) {
                    if (state == 1) {
                        rf7.d(result)
                        outcome = result
                    } else {
                        a20.k("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    rf7.d(result)
                    val deferred = c41.m(this.payload as c41).b(target as LinkedHashSet<*>, flag != 0)
                    this.label = 1
                    // The awaited outcome is returned directly instead of wj5.a.
                    outcome = (deferred as cm0).h(this)
                    if (outcome == suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            2 -> {
                val loader = target as PlanLoader
                val plans = loader.plans
                val billing = loader.billing
                val tag = loader.tag
                val logger = loader.logger
                val loading = loader.loading
                // state is read once, and inside the loop it still selects where to resume. Every
                // path through the loop body ends in break, return or throw, so the loop runs at
                // most once per call.
                val state = this.label
                if (state == 0) {
                    rf7.d(result)
                    // Set on the first entry only; both the normal exit and the outer catch reset
                    // it to false.
                    loading.setValue(true)
                } else if (state != 1 && state != 2 && state != 3) {
                    a20.k("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                try {
                    while (true) {
                        try {
                            val receiver: PlanLoader
                            val products: Any?
                            if (state == 3) {
                                receiver = this.payload as PlanLoader
                                rf7.d(result)
                                products = result
                            } else {
                                val status: Any?
                                if (state == 2) {
                                    rf7.d(result)
                                    status = result
                                } else {
                                    if (state == 1) {
                                        rf7.d(result)
                                    } else if (flag != 0) {
                                        this.label = 1
                                        if (billing.refreshPurchases(false, this) == suspended) {
                                            return suspended
                                        }
                                    }
                                    this.label = 2
                                    // The status comes from on7.j, given 20000L and a
                                    // PurchaseTimeout for this loader; a suspended result returns,
                                    // and the resume re-enters through the label 2 branch.
                                    status = on7.j(20000L, PurchaseTimeout(loader, null, 1), this)
                                    if (status == suspended) {
                                        return suspended
                                    }
                                }
                                // A null status is logged as a pro status timeout and answered
                                // with a retry dialog, and plans are left untouched.
                                if (status == null) {
                                    (logger as Logger2).warn(tag, "loadPlans() pro status timeout")
                                    loader.showDialog(ErrorDialogs.create(RetryLoadAction(loader, true, 4), PlanLoaderAction(loader, 7)))
                                    break
                                }
                                // Saved so that the label 3 resume restores the receiver from
                                // payload.
                                this.payload = loader
                                this.label = 3
                                products = billing.loadProducts(this)
                                if (products == suspended) {
                                    return suspended
                                }
                                receiver = loader
                            }
                            receiver.products = products as List<*>
                            // An empty product list shows an error dialog but does not stop the
                            // run: plans are still cleared and end up empty.
                            if (loader.products.isEmpty()) {
                                loader.showDialog(
                                    ErrorDialogState(
                                        R.string.purchase_error_title,
                                        R.string.purchase_error_product_unavailable,
                                        R.string.ok,
                                        PlanLoaderAction(loader, 5),
                                        PlanLoaderAction(loader, 6),
                                        null,
                                        224
                                    )
                                )
                            }
                            plans.clear()
                            val source = loader.products
                            val items = ArrayList<Any?>(ek0.d(source, 10))
                            val iterator = source.iterator()
                            var index = 0
                            while (iterator.hasNext()) {
                                val product = iterator.next()
                                val nextIndex = index + 1
                                if (index < 0) {
                                    ek0.p()
                                    throw NullPointerException()
                                }
                                // Only the first product gets true; for example, three products
                                // produce items flagged true, false, false.
                                items.add(PlanLoader.toPlanItem(loader, product as SyncRequest, index == 0))
                                index = nextIndex
                            }
                            plans.addAll(items)
                            break
                        } catch (cancellation: CancellationException) {
                            throw cancellation
                        } catch (billingError: LoggerImpl) {
                            (logger as Logger2).error(tag, "loadPlans()", billingError)
                            // A billing-unavailable response sets billingUnavailable instead of
                            // showing a dialog; other codes get the retry dialog built with false,
                            // unlike the timeout path's true.
                            if (BillingResponses.fromCode(billingError.responseCode) == BillingResponse.BILLING_UNAVAILABLE) {
                                loader.billingUnavailable.setValue(true)
                                break
                            }
                            loader.showDialog(ErrorDialogs.create(RetryLoadAction(loader, false, 4), PlanLoaderAction(loader, 7)))
                            break
                        } catch (error: Exception) {
                            (logger as Logger2).error(tag, "loadPlans()", error)
                            // Generic exceptions get the same logging and retry dialog as billing
                            // errors that are not billing-unavailable.
                            loader.showDialog(ErrorDialogs.create(RetryLoadAction(loader, false, 4), PlanLoaderAction(loader, 7)))
                            break
                        }
                    }
                } catch (failure: Throwable) {
                    // Runs for any exception escaping the loop, including the rethrown
                    // cancellation, so loading is cleared before the failure propagates.
                    loading.setValue(false)
                    throw failure
                }
                loading.setValue(false)
                return returnValue
            }
            3 -> {
                val state = this.label
                if (state != 0) {
                    if (state == 1) {
                        rf7.d(result)
                    } else {
                        a20.k("call to 'resume' before 'invoke' with coroutine")
                        returnValue = null
                    }
                } else {
                    rf7.d(result)
                    // For example, 4 items with unlock3A set give 5, while no items and no flag
                    // give 0 and nothing scrolls.
                    val count = (this.payload as AccountRepository).items.size + flag
                    if (count > 0) {
                        val scrollState = target as kn2
                        this.label = 1
                        val action = TaskAction(scrollState, count, null)
                        val outcome = scrollState.c(o43.Default, action, this)
                        if ((if (outcome != suspended) returnValue else outcome) == suspended) {
                            returnValue = suspended
                        }
                    }
                }
                return returnValue
            }
            else -> {
                val state = this.label
                if (state != 0) {
                    if (state == 1) {
                        rf7.d(result)
                    } else {
                        a20.k("call to 'resume' before 'invoke' with coroutine")
                        returnValue = null
                    }
                } else {
                    rf7.d(result)
                    val animatable = this.payload as sf
                    // unlock3A picks the animation target: 1.0 when set, 0.8 otherwise.
                    val targetValue = if (flag != 0) 1.0f else 0.8f
                    val boxedTarget: Float? = targetValue
                    val spec = target as gt4
                    this.label = 1
                    if (sf.c(animatable, boxedTarget, spec, this, 12) == suspended) {
                        returnValue = suspended
                    }
                }
                return returnValue
            }
        }
    }
}
