/*
 * Runs one of seventeen coroutine bodies in a single state-machine class: the integer kind picks
 * the body, and the captured owner is cast to whatever that body needs. Each body uses the label
 * field the same way. On the first call label is 0, so the body sets label and starts its
 * suspending call. If that call returns COROUTINE_SUSPENDED, the body returns that marker at once.
 * On a later resume, label 1 (or 2 for kind 5) skips straight to the code after the call. invoke
 * goes through create, so each call runs on a new instance with its own label.
 */
package unnamed

import android.app.Activity
import android.media.MediaPlayer
import android.util.Log
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import java.io.File
import java.io.IOException
import java.time.Period
import java.util.ArrayList
import java.util.Objects
import java.util.concurrent.ExecutorService
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Several suspend lambda bodies sharing one class: [kind] selects the body, [owner] is the value it captured.
 */
class SuspendTask(
    @JvmField val owner: Any?,
    completion: Continuation<Any?>?,
    @JvmField val kind: Int
) : SuspendLambdaBase(2, completion), TwoArgFunction {

    /**
     * Resume state: 0 means the body has not started, 1 means it suspended in its first call (kind
     * 5 uses 2 instead). Any other value is reported through ErrorLogger, and the body then
     * returns null.
     */
    @JvmField
    var label = 0

    /**
     * Fixes the kind at 14 for a CameraHolder owner, so this constructor only ever builds the
     * camera-closing body.
     */
    constructor(completion: Continuation<Any?>?, cameraHolder: CameraHolder) : this(cameraHolder, completion, 14)

    /**
     * Each call builds a new instance through create and runs it with Unit as the first result.
     * Because of that, label always starts at 0, even when the receiving instance has already run.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, continuation: Any?): Any? {
        return (create(continuation as Continuation<Any?>, receiver) as SuspendTask).invokeSuspend(Unit)
    }

    /**
     * Keeps the owner and kind of this instance, and chains the new instance to the given
     * completion. Kind 14 is rebuilt through the CameraHolder constructor, which casts owner.
     * Kinds 0–15 are kept as they are. Any other kind becomes 16, which runs the else branch of
     * invokeSuspend, the same branch it would have reached anyway.
     */
    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        return when (kind) {
            14 -> SuspendTask(completion, owner as CameraHolder)
            in 0..15 -> SuspendTask(owner, completion, kind)
            else -> SuspendTask(owner, completion, 16)
        }
    }

    /**
     * The result argument is the value delivered on resume. It is returned as the body's output
     * only by the kinds that produce a value (1, 9 and 15); the other kinds finish with Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Any?): Any? {
        when (kind) {
            // Launches a block for the QueueProcessor in a ProcessorScope built from this
            // coroutine's context, and finishes once the launcher no longer reports suspension.
            0 -> {
                val holder = owner
                if (label != 0) {
                    if (label != 1) {
                        ErrorLogger.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultHolder.checkResult(result)
                } else {
                    ResultHolder.checkResult(result)
                    val processor = holder as QueueProcessor
                    label = 1
                    // The number 12 is passed through as SuspendLambda2's own kind; this class
                    // does not interpret it.
                    val block = SuspendLambda2(processor, null, 12)
                    val scope = ProcessorScope(context(), this, 1)
                    if (ScopeLauncher.start(scope, scope, block) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }

            // Turns a billing product-details query into a list of SubscriptionProduct entries.
            // The list follows the order of Lists.productIds, not the order the query returns.
            1 -> {
                val holder = owner
                val repository = holder as Repository
                var outcome = result
                if (label != 0) {
                    if (label != 1) {
                        ErrorLogger.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultHolder.checkResult(result)
                } else {
                    ResultHolder.checkResult(result)
                    val billing = repository.billingClient
                    label = 1
                    // Label is set before the call, so that if it suspends, the resumed result
                    // arrives in outcome by the label 1 path and flows into the same processing
                    // below.
                    outcome = billing.queryProductDetails(Lists.productIds, this)
                    if (outcome === COROUTINE_SUSPENDED) {
                        return outcome
                    }
                }
                // Every returned product is cached in productsById by its id. If two products
                // share an id, the one later in the list replaces the earlier one.
                val products = outcome as List<StoreProduct>
                for (product in products) {
                    repository.productsById.put(product.productId, product)
                }
                // An id in Lists.productIds that matches no returned product adds nothing to the
                // list. An id listed twice adds its subscription twice.
                val subscriptions = ArrayList<SubscriptionProduct>()
                for (productId in Lists.productIds) {
                    val product = products.firstOrNull { it.productId == productId }
                    var subscription: SubscriptionProduct? = null
                    if (product != null) {
                        val offers = product.subscriptionOffers ?: emptyList()
                        // Offers carrying any excluded tag are skipped
                        val eligibleOffers = ArrayList<StoreOffer>()
                        // The labelled continue abandons an offer as soon as one of its tags is in
                        // Lists.excludedTags. For example, an offer tagged with one allowed tag
                        // and one excluded tag is dropped, whatever order its tags are in.
                        eligible@ for (offer in offers) {
                            for (tag in offer.offerTags) {
                                if (Lists.excludedTags.contains(tag)) {
                                    continue@eligible
                                }
                            }
                            eligibleOffers.add(offer)
                        }
                        // Prefer an offer with a promotion, otherwise the base plan offer
                        val promoOffer = eligibleOffers.firstOrNull { repository.promotionFor(it) != null }
                        // The promoted offer wins. The base offer (the one with a null offerId) is
                        // used only when no eligible offer has a promotion. When neither exists,
                        // the product is skipped.
                        val baseOffer = eligibleOffers.firstOrNull { it.offerId == null }
                        val chosenOffer = promoOffer ?: baseOffer
                        if (chosenOffer != null) {
                            // Only the last pricing phase is used for the period and price, so any
                            // earlier phases of the chosen offer do not affect the result.
                            val phase = CollectionHelpers.lastOrNull(chosenOffer.pricingPhases.phaseList) as PricePhase?
                            if (phase != null) {
                                // Period equality compares the year, month and day fields exactly.
                                // A one-week period is 7 days, so a parsed 7-day period maps to
                                // WEEK, while a period such as 3 months matches none of the cases
                                // and the product is left out.
                                val period = repository.parsePeriod(phase.billingPeriod)
                                val subscriptionPeriod = when (period) {
                                    Period.ofWeeks(1) -> SubscriptionPeriod.WEEK
                                    Period.ofMonths(1) -> SubscriptionPeriod.MONTH
                                    Period.ofYears(1) -> SubscriptionPeriod.YEAR
                                    else -> null
                                }
                                if (subscriptionPeriod != null) {
                                    subscription = SubscriptionProduct(
                                        Objects.requireNonNull(product.productId),
                                        Objects.requireNonNull(chosenOffer.offerToken),
                                        subscriptionPeriod,
                                        Objects.requireNonNull(phase.formattedPrice),
                                        repository.promotionFor(chosenOffer)
                                    )
                                }
                            }
                        }
                    }
                    // A product without a usable offer, pricing phase or supported period yields
                    // no entry, rather than a null in the list.
                    if (subscription != null) {
                        subscriptions.add(subscription)
                    }
                }
                return subscriptions
            }

            // Delegates to TranslationViewModel.load for the owner and finishes when it completes.
            2 -> {
                val holder = owner
                if (label != 0) {
                    if (label != 1) {
                        ErrorLogger.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultHolder.checkResult(result)
                } else {
                    ResultHolder.checkResult(result)
                    val viewModel = holder as TranslationViewModel
                    label = 1
                    if (TranslationViewModel.load(viewModel, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }

            // Performs the GestureNode's pending request through its performer, passing the
            // request and the duration value taken from the pair.
            3 -> {
                val holder = owner as GestureNode
                if (label != 0) {
                    if (label != 1) {
                        ErrorLogger.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultHolder.checkResult(result)
                } else {
                    ResultHolder.checkResult(result)
                    // When there is no pending request or no performer, the body returns Unit
                    // without ever suspending, and label stays 0.
                    val hostState = holder.pendingRequest()
                    if (hostState != null) {
                        val request = hostState.first as ActionRequest
                        val duration = (hostState.second as ActionDuration).value
                        val performer = holder.performer
                        if (performer != null) {
                            label = 1
                            val outcome = (performer as ActionPerformer).perform(request, duration, this)
                            if (outcome === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                    }
                }
                return Unit
            }

            // Plays the audio file with a MediaPlayer and keeps the coroutine suspended on a
            // cancellable call until that call is resumed.
            4 -> {
                val file = owner
                if (label != 0) {
                    if (label != 1) {
                        ErrorLogger.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultHolder.checkResult(result)
                } else {
                    ResultHolder.checkResult(result)
                    val f = file as File
                    label = 1
                    // The call wraps the intercepted continuation, so resuming it resumes this
                    // coroutine. Its getResult below decides whether to suspend.
                    val call = CancellableCall(1, ContinuationUtils.intercepted(this))
                    call.initCancellability()
                    val player = MediaPlayer()
                    val released = ReleasedFlag()
                    val release = ReleaseAction(3, released, player)
                    // Cancelling the call runs the shared release action, which holds the player
                    // and a ReleasedFlag. The completion and error listeners are handed the same
                    // release action and call.
                    call.invokeOnCancellation(CancelHandler(7, release))
                    player.setAudioAttributes(AudioSettings.ATTRIBUTES)
                    player.setOnPreparedListener(StartOnPrepared.LISTENER)
                    player.setOnCompletionListener(CompletionListener(release, call))
                    player.setOnErrorListener(ErrorListener(release, call))
                    // If setDataSource or prepareAsync throws an IOException, the player is
                    // released and the call is resumed with a TtsException carrying the ENGINE
                    // code. getResult then does not report suspension, and no listener is
                    // involved.
                    try {
                        player.setDataSource(f.path)
                        player.prepareAsync()
                    } catch (e: IOException) {
                        release.run()
                        val te = TtsException(TtsErrorCode.ENGINE, e)
                        call.resumeWith(FailedResult(te))
                    }
                    if (call.getResult() === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }

            // Runs the node's pointer input handler with the node as its receiver. This body
            // records label 2, so a resume accepts label 1 or 2.
            5 -> {
                val holder = owner as PointerInputHandlerNode
                if (label != 0) {
                    if (label != 1 && label != 2) {
                        ErrorLogger.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultHolder.checkResult(result)
                } else {
                    ResultHolder.checkResult(result)
                    val handler: PointerInputEventHandler = holder.pointerInputEventHandler
                    label = 2
                    if (handler.invoke(holder, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }

            // Collects a snapshot flow for the StateObserver. The flow reads through SnapshotRead,
            // given the observer and a counter that starts at 1, and CollectAction handles each
            // value.
            6 -> {
                val observer = owner as StateObserver
                if (label != 0) {
                    if (label != 1) {
                        ErrorLogger.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultHolder.checkResult(result)
                } else {
                    ResultHolder.checkResult(result)
                    val counter = IntBox()
                    counter.value = 1
                    val flow = FlowBuilders.snapshotFlowOf(SnapshotRead(22, observer, counter))
                    val action = CollectAction(observer, null)
                    label = 1
                    if (FlowUtils.collectWith(flow, action, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }

            // Runs the worker's ScopeBlock inside ScopeUtils.runScoped and finishes when that call
            // returns.
            7 -> {
                if (label != 0) {
                    if (label != 1) {
                        ErrorLogger.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultHolder.checkResult(result)
                } else {
                    ResultHolder.checkResult(result)
                    val worker = owner as ScopedWorker
                    label = 1
                    val outcome = ScopeUtils.runScoped(ScopeBlock(worker, null, 5), this)
                    if (outcome === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }

            // Collects the ServiceHolder's source as a flow. Each value goes to a collector that
            // shares a new ValueRef and the holder.
            8 -> {
                if (label != 0) {
                    if (label != 1) {
                        ErrorLogger.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultHolder.checkResult(result)
                } else {
                    ResultHolder.checkResult(result)
                    val thisRef = owner as ServiceHolder
                    label = 1
                    // The ValueRef is created fresh for every run, so nothing it stores is carried
                    // over between separate invocations.
                    val ref = ValueRef()
                    val outcome = thisRef.source.asFlow().collect(CollectorLambda(10, ref, thisRef), this)
                    if (outcome === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }

            // Awaits the DeferredTask and returns its value as the body's result, either right
            // away or from result on resume.
            9 -> {
                var outcome = result
                if (label != 0) {
                    if (label == 1) {
                        ResultHolder.checkResult(result)
                    } else {
                        ErrorLogger.illegalState("call to 'resume' before 'invoke' with coroutine")
                        // An unexpected label makes this body return null through outcome, which
                        // matches the early return null of the other kinds.
                        outcome = null
                    }
                } else {
                    ResultHolder.checkResult(result)
                    val task: TaskHandle = owner as DeferredTask
                    label = 1
                    outcome = task.await(this)
                    if (outcome === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return outcome
            }

            // Collects the node's stateSource as a flow. The collector receives a zero-initialised
            // IntBox and the node.
            10 -> {
                val node = owner as ObservingNode
                if (label != 0) {
                    if (label != 1) {
                        ErrorLogger.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultHolder.checkResult(result)
                } else {
                    ResultHolder.checkResult(result)
                    val counter = IntBox()
                    val flow = node.stateSource.asFlow()
                    val collector = CollectorLambda(15, counter, node)
                    label = 1
                    if (flow.collect(collector, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }

            // Runs the PendingOperation and ends with Unit whatever the operation returns, as long
            // as it did not suspend.
            11 -> {
                if (label != 0) {
                    if (label != 1) {
                        ErrorLogger.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultHolder.checkResult(result)
                } else {
                    ResultHolder.checkResult(result)
                    val operation = owner as PendingOperation
                    label = 1
                    if (operation.run(this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }

            // A null Activity ends the body at once with Unit and label 0. Otherwise the body
            // waits in awaitReady for that activity.
            12 -> {
                val activity = owner as Activity?
                if (label != 0) {
                    if (label != 1) {
                        ErrorLogger.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultHolder.checkResult(result)
                } else {
                    ResultHolder.checkResult(result)
                    if (activity != null) {
                        label = 1
                        if (ComposeWidgetsKt.awaitReady(activity, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                }
                return Unit
            }

            // Executes the QueuedOperation and ends with Unit once it completes.
            13 -> {
                if (label != 0) {
                    if (label != 1) {
                        ErrorLogger.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultHolder.checkResult(result)
                } else {
                    ResultHolder.checkResult(result)
                    val operation = owner as QueuedOperation
                    label = 1
                    if (operation.execute(this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }

            // Closes a CameraHolder in two stages. First it shuts down the executor holder's
            // value, if that value was ever created. Then it starts or joins the stop of the
            // surface manager and suspends until the error channel completes.
            14 -> {
                if (label != 0) {
                    if (label != 1) {
                        ErrorLogger.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultHolder.checkResult(result)
                } else {
                    ResultHolder.checkResult(result)
                    // The owner is only stringified for the debug log when CXCP debug logging is
                    // on.
                    if (CameraLog.isDebugEnabled("CXCP")) {
                        Log.d("CXCP", "Closing " + (owner as CameraHolder))
                    }
                    val manager = (owner as CameraHolder).executorHolder
                    // The lazy value is checked first, so that closing never forces an executor
                    // into being just to shut it down.
                    if (manager.lazyValue.isInitialized()) {
                        val daeWorker = manager.value()
                        // AutoCloseable is tested before ExecutorService, so an executor that also
                        // implements AutoCloseable is shut down through close(). A value that is
                        // neither goes to WhenErrors, and the body then returns null.
                        when (daeWorker) {
                            is AutoCloseable -> {
                                daeWorker.close()
                            }

                            is ExecutorService -> {
                                ExecutorCompat.close(daeWorker)
                            }

                            else -> {
                                WhenErrors.noBranchMatched()
                                return null
                            }
                        }
                    }
                    val surfaceManager = (owner as CameraHolder).surfaceManager.value
                    // Starting the stop and reading stopSignal both happen under the manager's
                    // lock. Because of that, concurrent closes agree on a single ErrorChannel.
                    val errorChannel = synchronized(surfaceManager.lock) {
                        val current = surfaceManager.stopSignal
                        // A stop already in progress is joined rather than restarted. The existing
                        // channel is reused, and the job, tracker and session are left untouched.
                        if (current != null) {
                            if (CameraLog.isWarnEnabled()) {
                                Log.w("CXCP", "UseCaseSurfaceManager is already stopping!")
                            }
                            current
                        } else {
                            // Before the new channel is published, the active job is cancelled,
                            // tracked surfaces are cleared and the session is dropped. Only then
                            // is stopIfReady called, so it sees the cleared state.
                            surfaceManager.activeJob?.cancel(null)
                            surfaceManager.surfaceTracker.clear()
                            surfaceManager.session = null
                            val channel = ErrorChannel()
                            surfaceManager.stopSignal = channel
                            surfaceManager.stopIfReady()
                            channel
                        }
                    }
                    // The suspension happens outside the synchronized block, so the lock is not
                    // held while waiting on the channel.
                    label = 1
                    if (errorChannel.closeWithError(this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }

            // Merges flows built from each SourceItem's source and returns what FlowTerminal.await
            // yields for the merged flow.
            15 -> {
                var outcome = result
                if (label != 0) {
                    if (label != 1) {
                        ErrorLogger.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    } else {
                        ResultHolder.checkResult(result)
                    }
                } else {
                    ResultHolder.checkResult(result)
                    // The mapping keeps the list order, and a copy is handed to MergedFlow, so
                    // later changes to the owner list do not reach it.
                    val deferredList = (owner as List<SourceItem>).map { deferred ->
                        FlowSources.from(deferred.source())
                    }
                    // The false flag and DefaultContext are passed to MergedFlow as they are; this
                    // body does not depend on their effect.
                    val flow = MergedFlow(ArrayList(deferredList), false, DefaultContext.get())
                    label = 1
                    outcome = FlowTerminal.await(flow, this)
                    if (outcome === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // An unexpected label also returns null here, through outcome.
                return outcome
            }

            else -> {
                // Used for kind 16 and for any kind outside 0–15. It waits 1000 ms and then
                // releases the IdleReleaser if it is still idle.
                val holder = owner
                if (label != 0) {
                    if (label != 1) {
                        ErrorLogger.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultHolder.checkResult(result)
                } else {
                    ResultHolder.checkResult(result)
                    label = 1
                    // The delay runs before the checks, so the releaser's state is read after the
                    // wait rather than when the task started.
                    if (DelayUtils.sleep(1000L, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                val releaser = holder as IdleReleaser
                val tracker = releaser.lock
                // The check and the state change happen under the releaser's lock, so only one
                // task can see it idle and mark it released.
                synchronized(tracker) {
                    // Release is skipped if it has already happened or if anything became active
                    // during the delay. For example, an activeCount of 1 leaves pendingTask and
                    // released unchanged.
                    if (releaser.released || releaser.activeCount != 0) {
                        return Unit
                    }
                    // pendingTask is cleared and released is set before the lock is dropped.
                    // onRelease is then called outside the lock, at most once for each release.
                    releaser.pendingTask = null
                    releaser.released = true
                }
                (releaser.onRelease as ReleaseCallback).run()
                return Unit
            }
        }
    }
}
