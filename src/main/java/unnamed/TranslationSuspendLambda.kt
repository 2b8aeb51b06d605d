/*
 * Packs many unrelated coroutine bodies into one state-machine class and picks the body by
 * caseIndex. invoke never runs its receiver: it calls create to build a fresh instance that copies
 * the receiver's fields and stores the invoke argument, then starts that copy with Unit.
 * invokeSuspend sends indices 23 to 28 to their own methods and everything else to runCase. Each
 * body saves the locals it still needs into primary or secondary and sets label before any call
 * that may return COROUTINE_SUSPENDED. When the continuation resumes, the body re-enters the
 * branch matching label with the resumed result. Because of this, the field writes must come
 * before each suspending call.
 */
package unnamed

import android.graphics.Bitmap
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.InputEvent
import com.ralbelix.translator.R
import com.ralbelix.translator.data.network.entity.EmailBusyError
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.locks.ReentrantLock

/**
 * Suspend lambda shared by several screens and services. [caseIndex] picks the body and
 * [label] holds the resume point (case 8 uses it for its int argument instead).
 */
class TranslationSuspendLambda : SuspendLambdaBase, BiCallable {
    /**
     * Set once by a constructor and never changed. create passes it on (or the fixed 8, 20, 28 or
     * 29) so the copy runs the same body as its template.
     */
    @JvmField
    val caseIndex: Int

    /**
     * Assigned by every constructor and copied into each instance that create makes. Bodies only
     * read it, so it carries the value that must survive across all resumes untouched, such as a
     * view model, a file or a queue.
     */
    @JvmField
    val captured: Any?

    @JvmField
    var primary: Any? = null

    /**
     * Together with primary this holds constructor arguments, the argument handed to invoke
     * (create puts it in primary or secondary depending on the case) and locals parked across a
     * suspension. Several bodies set these fields to null before a later suspension, for example
     * case 0 and case 4, so spent references are not held while waiting.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Starts at 0 on a fresh instance. Every body checks it first, and any value the body does not
     * expect goes to Failures.illegalState and returns null.
     */
    @JvmField
    var label: Int = 0

    /**
     * Builds the case 8 instance. Case 8 never suspends and so never needs a resume point, which
     * lets label carry the rotation. create reads it back from label when copying.
     */
    constructor(
        recognizer: ImageRecognizer,
        bitmap: Bitmap,
        rotation: Int,
        crop: CropRect?,
        completion: Continuable?,
    ) : super(2, completion) {
        caseIndex = 8
        primary = recognizer
        secondary = bitmap
        label = rotation
        captured = crop
    }

    /**
     * result is Unit on the first start from invoke, and the value or failure the continuation was
     * resumed with afterwards. Bodies that wrap a value-producing call (8, 19, 20) return that
     * value, while most return Unit.
     */
    override fun invokeSuspend(result: Any?): Any? =
        when (caseIndex) {
            23 -> awaitThenRelay(result)
            24 -> completeWithCause(result)
            25 -> collectFlow(result)
            26 -> commitResult(result)
            27 -> fetchTranslation(result)
            28 -> translateText(result)
            else -> runCase(result)
        }

    /**
     * Shared shape of these bodies: label 0 checks the start result with throwOnFailure, does the
     * work, sets label to the next resume point and returns COROUTINE_SUSPENDED if the callee did.
     * On resume, the matching branch rethrows a failed result and reloads the parked locals from
     * primary and secondary. Any caseIndex that no branch from 0 to 22 matches falls to the
     * table-sync branch at the end.
     */
    @Suppress("UNCHECKED_CAST")
    private fun runCase(result: Any?): Any? {
        val unit = UnitValue.INSTANCE
        val suspended = SuspendState.COROUTINE_SUSPENDED
        when (caseIndex) {
            // Fills the picker's two lists in up to three suspensions: the selected code for the
            // current slot (label 1), the full language list (label 2), then the codes available
            // for the slot's direction on the IO context (label 3). Example: languages [en, de,
            // fr], selected "de", available [en, de] gives allLanguages en, de (selected), fr, and
            // availableLanguages en, de.
            0 -> {
                val picker = captured as LanguagePickerModel
                val options: ArrayList<LanguageOption>
                val available: Any?
                if (label == 3) {
                    options = secondary as ArrayList<LanguageOption>
                    ResultChecks.throwOnFailure(result)
                    available = result
                } else {
                    val languages: Any?
                    val selectedCode: String?
                    if (label == 2) {
                        // Resume after loadLanguages. The selected code had been parked in primary
                        // because the local is lost on re-entry.
                        selectedCode = primary as String?
                        ResultChecks.throwOnFailure(result)
                        languages = result
                    } else {
                        val code: Any?
                        if (label == 1) {
                            ResultChecks.throwOnFailure(result)
                            code = result
                        } else if (label == 0) {
                            ResultChecks.throwOnFailure(result)
                            val repository = picker.repository
                            val slot = picker.currentSlot()
                            label = 1
                            code = repository.selectedLanguage(slot, this)
                            if (code == suspended) {
                                return suspended
                            }
                        } else {
                            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        // Saved to primary before loadLanguages because that call may suspend.
                        // Branch label 2 reads it back from there.
                        selectedCode = code as String?
                        primary = selectedCode
                        label = 2
                        languages = LanguagePickerModel.loadLanguages(picker, this)
                        if (languages == suspended) {
                            return suspended
                        }
                    }
                    val entries = languages as List<LanguageInfo>
                    options = ArrayList(CollectionSizes.sizeOrDefault(entries, 10))
                    for (entry in entries) {
                        // An entry is marked selected when its code equals the selected one, so
                        // duplicate codes in the list would each be marked.
                        val selected = Equality.areEqual(entry.code, selectedCode)
                        options.add(LanguageOption(entry.code, selected))
                    }
                    // The picker keeps its list instances. Their contents are cleared and replaced
                    // in place rather than swapped for new lists.
                    picker.allLanguages.clear()
                    picker.allLanguages.addAll(options)
                    val repository = picker.repository
                    val direction = picker.currentSlot().direction
                    // The selected code is no longer needed, so primary is released. The option
                    // list moves to secondary for the label 3 resume.
                    primary = null
                    secondary = options
                    label = 3
                    val ioDispatcher = CoroutineDispatchers.io
                    // Returns COROUTINE_SUSPENDED when the IO work has not finished, or the list
                    // of available codes directly if it has.
                    available = CoroutineBuilders.withContext(
                        IoContext.INSTANCE,
                        DispatchedCall(repository, direction, null, 9),
                        this,
                    )
                    if (available == suspended) {
                        return suspended
                    }
                }
                val availableCodes = available as List<*>
                val availableOptions = ArrayList<LanguageOption>()
                val iterator = options.iterator()
                while (iterator.hasNext()) {
                    val option = iterator.next()
                    // Filtering keeps the order of options and drops every option whose code is
                    // missing from the IO result. An empty result therefore empties
                    // availableLanguages.
                    if (availableCodes.contains(option.code)) {
                        availableOptions.add(option)
                    }
                }
                picker.availableLanguages.clear()
                picker.availableLanguages.addAll(availableOptions)
                return unit
            }
            // Runs the block from secondary in the scope passed to invoke and reports to the
            // CallbackBridge. A value goes to onResult, a CancellationException to onCancel and
            // any other Throwable to onError. Because every outcome is caught, this body returns
            // Unit and never fails its own caller.
            1 -> {
                val bridge = captured as CallbackBridge
                var scope: TaskScope? = null
                // The scope is only needed before the suspension, so on resume it stays null.
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    // This check sits outside the try, so a failed start result propagates instead
                    // of reaching the bridge. The resume check at label 1 is inside the try and
                    // does reach onCancel or onError.
                    ResultChecks.throwOnFailure(result)
                    scope = primary as TaskScope
                }
                try {
                    val value: Any?
                    if (label == 1) {
                        ResultChecks.throwOnFailure(result)
                        value = result
                    } else {
                        val block = secondary as BiCallable
                        label = 1
                        value = block.invoke(scope, this)
                        if (value == suspended) {
                            return suspended
                        }
                    }
                    bridge.onResult(value)
                } catch (e: CancellationException) {
                    bridge.onCancel()
                } catch (e: Throwable) {
                    bridge.onError(e)
                }
                return unit
            }
            // Login click handler. It sets loading to true, runs the LoginAction in the invoke
            // scope, and turns any failure into a logged error and a dialog. loading returns to
            // false on every exit except a failed start result at label 0.
            2 -> {
                val loginModel = secondary as LoginViewModel
                // primary holds the scope that create took from invoke. It is cleared before the
                // action runs because the scope is not needed after the resume.
                val scope = primary as TaskScope?
                var failure: Throwable? = null
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // A failure delivered on resume is kept rather than thrown, so it reaches the
                    // same dialog path as a failure thrown directly by the action.
                    try {
                        ResultChecks.throwOnFailure(result)
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    loginModel.loading.value = true
                    try {
                        val action = captured as LoginAction
                        primary = null
                        label = 1
                        if (action.invoke(scope, this) == suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        // Catches failures thrown before the action suspends. Failures after a
                        // suspension arrive through the label 1 branch instead.
                        failure = e
                    }
                }
                if (failure != null) {
                    try {
                        val logger = loginModel.logger
                        val tag = loginModel.tag
                        (logger as ConsoleLogger).error(tag, "onLogInClick()", failure)
                        val dialog = ErrorDialog(
                            R.string.error_dialog_title, R.string._loc_bad_username_or_pass,
                            R.string.ok, LoginDialogAction(loginModel, 0), LoginDialogAction(loginModel, 1), null, 224,
                        )
                        // Publishing the dialog to the observable field is what shows it. The
                        // title and message are fixed, whatever the failure type.
                        loginModel.dialog.value = dialog
                    } catch (e: Throwable) {
                        // If logging or building the dialog throws, loading is reset before
                        // rethrowing, so the model is not left in the loading state.
                        loginModel.loading.value = false
                        throw e
                    }
                }
                loginModel.loading.value = false
                return unit
            }
            // Single suspending call that registers a source with the reporter's client using the
            // stored uri and input event. Its result is discarded and the body returns Unit.
            3 -> {
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val client = (primary as AttributionReporter).client
                    val uri = secondary as Uri
                    val event = captured as InputEvent
                    label = 1
                    if (client.registerSource(uri, event, this) == suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Turns changes to one file into emissions on a producer channel. It registers a
            // FileChangeCallback on the DirectoryObserver shared by the file's parent directory,
            // sends one Unit at once, and then waits in awaitClose until the channel closes. At
            // that point a CloseHandler is handed the ObserverRemoval for this callback.
            4 -> {
                val producer: ProducerScopeRef
                val removal: ObserverRemoval
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            ResultChecks.throwOnFailure(result)
                            return unit
                        }
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // Resume after the initial send. The removal and producer were parked before
                    // suspending.
                    removal = primary as ObserverRemoval
                    producer = secondary as ProducerScopeRef
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    producer = secondary as ProducerScopeRef
                    val file = captured as File
                    val callback = FileChangeCallback(29, file, producer)
                    val lock = DirectoryObserver.LOCK
                    // The file must have a parent directory. Otherwise the non-null assertion
                    // throws before anything is registered.
                    val parentFile = file.parentFile!!
                    // The canonical path is the map key, so two spellings of the same directory
                    // share one observer. getCanonicalFile may throw IOException.
                    val path = parentFile.canonicalFile.path
                    // Lookup, creation and callback registration all happen under LOCK, so two
                    // producers for one directory cannot each create their own observer.
                    synchronized(lock) {
                        val observers = DirectoryObserver.OBSERVERS
                        var observer = observers.get(path)
                        if (observer == null) {
                            observer = DirectoryObserver(path)
                            observers.put(path, observer)
                        }
                        val directoryObserver = observer as DirectoryObserver
                        directoryObserver.callbacks.add(callback)
                        // Watching starts only when this callback is the first. For example, a
                        // second file in the same directory makes the size 2 and joins the
                        // observer that is already running.
                        if (directoryObserver.callbacks.size == 1) {
                            directoryObserver.startWatching()
                        }
                    }
                    // Built before the send, so if the send suspends it is already saved in
                    // primary for the label 1 resume.
                    removal = ObserverRemoval(1, path, callback)
                    secondary = producer
                    primary = removal
                    label = 1
                    // The immediate Unit gives collectors one emission before any change happens.
                    if (producer.channel.send(this, unit) == suspended) {
                        return suspended
                    }
                }
                val closeHandler = CloseHandler(2, removal)
                // Both fields are cleared before the last suspension. Only the close handler still
                // needs the removal.
                secondary = null
                primary = null
                label = 2
                if (ProducerAwait.awaitClose(producer, closeHandler, this) == suspended) {
                    return suspended
                }
                return unit
            }
            // Builds a snapshotFlow over the screen and collects it into a ScreenCollector that
            // also gets the scroll host and item layout. The body finishes only when that
            // collection returns.
            5 -> {
                val screen = primary as ObservedScreen
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val flow = SnapshotFlows.snapshotFlow(ScreenSnapshot(screen, 0))
                    val collector = ScreenCollector(screen, secondary as ScrollHost, captured as ItemLayout, 6)
                    label = 1
                    if (flow.collect(CollectorAdapter(collector, 4), this) == suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Watches a network constraint through a producer. It builds or reuses a
            // NetworkRequest from the WorkConstraints, launches a job in the producer, registers a
            // callback that merges into that job and producer, and then suspends in awaitClose
            // until the channel closes. The DisposeHandler receives the unregister object.
            6 -> {
                val constraints = secondary as WorkConstraints
                val tracker = captured as NetworkConstraintTracker
                val connectivityManager = tracker.connectivityManager
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val producer = primary as ProducerScopeRef
                    // A request supplied by the constraints is used as it is. One is built only
                    // when none is supplied.
                    var request: NetworkRequest? = constraints.networkRequest()
                    if (request == null) {
                        val networkType = constraints.networkType
                        // With no network requirement, the request stays null, so the producer is
                        // closed with no cause and no callback is ever registered.
                        if (networkType == NetworkRequirement.NOT_REQUIRED) {
                            request = null
                        } else {
                            // Raw NetworkCapabilities / transport values
                            var builder = NetworkRequest.Builder().addCapability(12)
                                .addCapability(16).removeCapability(15).removeCapability(13)
                            // On API 30 and above, the temporarily unmetered type adds one extra
                            // capability and skips the ordinal switch below.
                            if (Build.VERSION.SDK_INT >= 30 && networkType == NetworkRequirement.TEMPORARILY_UNMETERED) {
                                request = builder.addCapability(25).build()
                            } else {
                                // Only ordinals 2, 3 and 4 add to the base builder. Every other
                                // network type is built from the base capabilities alone.
                                val ordinal = networkType.ordinal
                                if (ordinal != 2) {
                                    if (ordinal != 3) {
                                        if (ordinal == 4) {
                                            builder = builder.addTransportType(0)
                                        }
                                    } else {
                                        builder = builder.addCapability(18)
                                    }
                                } else {
                                    builder = builder.addCapability(11)
                                }
                                request = builder.build()
                            }
                        }
                    }
                    if (request == null) {
                        producer.close(null)
                    } else {
                        // The job is started before the callback is registered and is passed with
                        // the producer into MergedCallback, which is the listener both
                        // registration paths use.
                        val job = CoroutineBuilders.launch(producer, null, null, DispatchedCall(tracker, producer, null, 21), 3)
                        val listener = MergedCallback(0, job, producer)
                        val unregister = if (Build.VERSION.SDK_INT >= 30) {
                            NetworkCallbackRegistry.register(connectivityManager, request, listener)
                        } else {
                            val instanceCount = NetworkCallbackAdapter.instanceCount
                            val callback = NetworkCallbackAdapter(listener)
                            // Records whether registerNetworkCallback succeeded. It is handed to
                            // CallbackRemoval together with the manager and callback.
                            val registered = BooleanBox()
                            try {
                                WorkLog.get().debug(NetworkTags.TAG, "NetworkRequestConstraintController register callback")
                                connectivityManager.registerNetworkCallback(request, callback)
                                registered.value = true
                            } catch (e: RuntimeException) {
                                // The exception is matched by class-name suffix, so any
                                // RuntimeException whose class name ends that way is absorbed and
                                // every other one is rethrown. When absorbed, the listener is told
                                // the network is unavailable instead of the body failing.
                                if (!e.javaClass.name.endsWith("TooManyRequestsException")) {
                                    throw e
                                }
                                WorkLog.get().error(
                                    NetworkTags.TAG, "NetworkRequestConstraintController couldn't register callback",
                                    e,
                                )
                                listener.onChanged(NetworkUnavailable(7))
                            }
                            CallbackRemoval(registered, connectivityManager, callback, 5)
                        }
                        // On API 30 and above, the registry's return value is the unregister
                        // object. Below that, it is the CallbackRemoval built just above.
                        val disposeHandler = DisposeHandler(4, unregister)
                        label = 1
                        if (ProducerAwait.awaitClose(producer, disposeHandler, this) == suspended) {
                            return suspended
                        }
                    }
                }
                return unit
            }
            // One suspending call asking the model store to prepare models for the two stored
            // language codes, either of which may be null.
            7 -> {
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val store = secondary as LanguageModelStore
                    val first = primary as String?
                    val second = captured as String?
                    label = 1
                    if (LanguageModelStore.prepareModels(store, first, second, this) == suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Never suspends. It validates the requested crop, runs recognition with the rotation
            // kept in label, and returns the recognizer's result itself rather than Unit.
            8 -> {
                ResultChecks.throwOnFailure(result)
                val recognizer = primary as ImageRecognizer
                val bitmap = secondary as Bitmap
                val rotation = label
                val width = bitmap.width
                val height = bitmap.height
                val requestedCrop = captured as CropRect?
                var crop: CropRect? = null
                if (requestedCrop != null) {
                    val right = requestedCrop.right
                    val bottom = requestedCrop.bottom
                    val top = requestedCrop.top
                    val left = requestedCrop.left
                    // Crop only when it lies inside the bitmap, is not empty and is not the whole image
                    if (left >= 0 && top >= 0 && right <= width && bottom <= height &&
                        !(right - left == width && bottom - top == height) && right - left > 0 && bottom - top > 0
                    ) {
                        crop = requestedCrop
                    }
                }
                return ImageRecognizer.recognize(recognizer, bitmap, rotation, crop)
            }
            // Handles one emitted camera set. The BooleanBox is captured, so it is shared across
            // emissions and only the first handled set triggers a fresh query; later sets go
            // straight to onCamerasChanged. While monitoring is stopped, sets are only logged and
            // the flag is left unchanged, so the next set after restarting still triggers the
            // query.
            9 -> {
                val firstEmission = captured as BooleanBox
                val source = secondary as CameraPresenceSource
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                    // Resume after the awaited query. The flag is cleared here and also at the
                    // non-suspending exit below, so both paths end with it false.
                    firstEmission.value = false
                } else {
                    ResultChecks.throwOnFailure(result)
                    val cameras = primary as List<*>
                    Log.d(
                        "PipePresenceSrc",
                        "Flow emitted new camera set: " + IterableFunctions.joinToString(cameras, null, null, null, null, 63),
                    )
                    if (!source.monitoring.get()) {
                        Discard.of(Log.d("PipePresenceSrc", "Ignoring camera update because monitoring is stopped."))
                    } else if (!firstEmission.value) {
                        source.onCamerasChanged(cameras, null)
                    } else {
                        Log.i("PipePresenceSrc", "Handling first camera set, triggering fresh query.")
                        val future = source.queryCameras()
                        label = 1
                        if (FutureAwait.await(future, this) == suspended) {
                            return suspended
                        }
                        firstEmission.value = false
                    }
                }
                return unit
            }
            // One suspending call that stores the chosen option's code for the given slot in the
            // selection model's repository.
            10 -> {
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val repository = (primary as LanguageSelectionModel).repository
                    val slot = secondary as LanguageSlot
                    val code = (captured as LanguageOption).code
                    label = 1
                    if (repository.selectLanguage(slot, code, this) == suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Loads a value from the provider and writes it into the ObjectBox. The box is parked
            // in primary so the label 1 resume can still reach it.
            11 -> {
                val box: ObjectBox
                val loaded: Any?
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    box = primary as ObjectBox
                    ResultChecks.throwOnFailure(result)
                    loaded = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    box = secondary as ObjectBox
                    val provider = captured as ValueProvider
                    primary = box
                    label = 1
                    loaded = provider.load(this)
                    if (loaded == suspended) {
                        return suspended
                    }
                }
                box.value = loaded
                return unit
            }
            // Drives the PruningQueue. It loops while the scope is active, selecting on either a
            // new message from the queue channel or completion of the one running task. After each
            // selection it starts an async task for the head of pending if nothing is running. The
            // do-while(false) only serves as a breakable block; every exit except suspension and
            // an illegal label ends in finish.
            12 -> {
                val processingQueue = captured as PruningQueue
                // Items are removed from pending only after their task is started and not already
                // cancelled, so a skipped item stays at the head.
                val pending = processingQueue.pending as ItemQueue
                var failure: Throwable? = null
                var scopeCancelled = false
                var jobCancelled = false
                var skippedItem: Any? = null
                processing@ do {
                    val scope: TaskScope
                    val activeTask: ObjectBox
                    if (label != 0) {
                        if (label != 1) {
                            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        // Resume after awaitSelection. It must run the same start-next-item step
                        // that follows the select inside the loop, because re-entry lands past
                        // that point.
                        activeTask = primary as ObjectBox
                        scope = secondary as TaskScope
                        try {
                            ResultChecks.throwOnFailure(result)
                        } catch (e: CancellationException) {
                            // Cancellation ends processing without a failure. finish still runs
                            // with a null cause and nothing is rethrown.
                            scopeCancelled = true
                            break@processing
                        } catch (e: Throwable) {
                            failure = e
                            break@processing
                        }
                        if (!pending.isEmpty() && activeTask.value == null) {
                            val item = pending.first()
                            val task = CoroutineBuilders.async(scope, null, QueueItemTask(processingQueue, item, null, 5), 3)
                            if (task.isCancelled) {
                                skippedItem = item
                                jobCancelled = true
                                break@processing
                            }
                            pending.removeFirst()
                            activeTask.value = task
                        }
                    } else {
                        ResultChecks.throwOnFailure(result)
                        scope = secondary as TaskScope
                        // A fresh box with no task, so the first pass through the loop selects
                        // only on the channel.
                        activeTask = ObjectBox()
                    }
                    // When the scope stops being active, the loop ends with every flag false.
                    // finish then runs with null and nothing is logged.
                    while (ScopeState.isActive(scope)) {
                        val selection: Any?
                        try {
                            val select = SelectClauseBuilder(context)
                            select.register(
                                (processingQueue.channel as ReceiveChannelRef).onReceive(),
                                ReceiveHandler(processingQueue, null, 17),
                            )
                            // Completion is selected on only while a task is running. Together
                            // with the null check before starting a task, this keeps at most one
                            // item in progress.
                            val running = activeTask.value as AwaitableTask?
                            if (running != null) {
                                select.register(running.onAwait(), CompletionHandler(activeTask, null, 9))
                            }
                            // Scope and box are parked before awaitSelection because it may
                            // suspend and re-enter at label 1.
                            secondary = scope
                            primary = activeTask
                            label = 1
                            selection = select.awaitSelection(this)
                        } catch (e: CancellationException) {
                            scopeCancelled = true
                            break@processing
                        } catch (e: Throwable) {
                            failure = e
                            break@processing
                        }
                        if (selection == suspended) {
                            return suspended
                        }
                        if (!pending.isEmpty() && activeTask.value == null) {
                            val item = pending.first()
                            val task = CoroutineBuilders.async(scope, null, QueueItemTask(processingQueue, item, null, 5), 3)
                            if (task.isCancelled) {
                                skippedItem = item
                                jobCancelled = true
                                break@processing
                            }
                            pending.removeFirst()
                            activeTask.value = task
                        }
                    }
                } while (false)
                // Logging follows the exit reason: a failure is logged as an error, scope
                // cancellation at debug level, and a pre-cancelled task at info level with the
                // skipped item.
                if (failure != null) {
                    Log.e("CXCP", "Encountered exception during processing", failure)
                } else if (scopeCancelled) {
                    Log.d("CXCP", "PruningProcessingQueue: Scope cancelled")
                } else if (jobCancelled) {
                    Log.i("CXCP", "Unable to process $skippedItem due to Job cancellation")
                }
                PruningQueue.finish(processingQueue, failure)
                // finish has already been told about the failure. Rethrowing then fails this
                // coroutine too. The normal exit returns null, not Unit.
                if (failure != null) {
                    throw failure
                }
                return null
            }
            // At first entry the body hands itself to runner.run and returns COROUTINE_SUSPENDED
            // whatever run returns. It finishes only when run resumes this continuation, and that
            // resume at label 1 yields Unit.
            13 -> {
                var outcome: Any? = null
                if (label != 0) {
                    if (label == 1) {
                        ResultChecks.throwOnFailure(result)
                        outcome = unit
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = primary as TaskScope
                    val runner = secondary as TaskRunner
                    val config = captured as RunConfig
                    label = 1
                    runner.run(scope, config, this)
                    outcome = suspended
                }
                return outcome
            }
            // Register click handler with the same flow as login: loading is true while the
            // RegisterAction runs, failures from either path are logged and shown in a dialog, and
            // loading is reset on every exit except a failed start result.
            14 -> {
                val registerModel = secondary as RegisterViewModel
                val scope = primary as TaskScope?
                var failure: Throwable? = null
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        ResultChecks.throwOnFailure(result)
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    registerModel.loading.value = true
                    try {
                        val action = captured as RegisterAction
                        primary = null
                        label = 1
                        if (action.invoke(scope, this) == suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                if (failure != null) {
                    try {
                        // An EmailBusyError picks the busy-email message, and any other failure
                        // picks the generic registration message.
                        val message = if (failure is EmailBusyError) R.string.email_is_busy else R.string.registration_error
                        val logger = registerModel.logger
                        val tag = registerModel.tag
                        (logger as ConsoleLogger).error(tag, "onRegisterClick()", failure)
                        val dialog = ErrorDialog(
                            R.string.error_dialog_title, message, R.string.ok, RegisterDialogAction(registerModel, 0),
                            RegisterDialogAction(registerModel, 1), null, 224,
                        )
                        registerModel.dialog.value = dialog
                    } catch (e: Throwable) {
                        registerModel.loading.value = false
                        throw e
                    }
                }
                registerModel.loading.value = false
                return unit
            }
            // Runs a block and settles a CompletableResult with its outcome. A value completes it
            // normally, and any Throwable is wrapped in ResultFailure and then unwrapped by
            // exceptionOrNull to complete it exceptionally. Failures never propagate out of this
            // body, which always returns Unit after settling.
            15 -> {
                val deferred: CompletableResult
                val outcome: Any?
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    deferred = primary as CompletableResult
                    outcome = try {
                        ResultChecks.throwOnFailure(result)
                        result
                    } catch (e: Throwable) {
                        ResultFailure(e)
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = primary as TaskScope
                    deferred = secondary as CompletableResult
                    val block = captured as BiCallable
                    outcome = try {
                        // primary first held the invoke scope. It is overwritten with the deferred
                        // before the block runs, because only the deferred is needed on resume.
                        primary = deferred
                        label = 1
                        val value = block.invoke(scope, this)
                        if (value == suspended) {
                            return suspended
                        }
                        value
                    } catch (e: Throwable) {
                        ResultFailure(e)
                    }
                }
                val failure = ResultValues.exceptionOrNull(outcome)
                if (failure == null) {
                    deferred.complete(outcome)
                } else {
                    deferred.completeExceptionally(failure)
                }
                return unit
            }
            // Collects the event stream with a MergedCallback built from the invoke scope and the
            // router. It finishes when the collection ends.
            16 -> {
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = primary as EventScope
                    val stream = secondary as EventStream
                    val router = captured as EventRouter
                    val callback = MergedCallback(19, scope, router)
                    label = 1
                    if (stream.collect(callback, this) == suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // The invoke value is the input source. It is stored as the router's current source
            // before the block runs in the router's own scope, so the block sees that source from
            // its first step.
            17 -> {
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val source = primary as InputSource
                    val router = secondary as EventRouter
                    router.currentSource = source
                    val block = captured as BiCallable
                    val scope = router.scope
                    label = 1
                    if (block.invoke(scope, this) == suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Collects a snapshotFlow over the state holder and forwards each value to the
            // ValueSink through a ValueForwarder bound to the invoke scope.
            18 -> {
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = primary as TaskScope
                    val holder = secondary as StateHolder
                    val flow = SnapshotFlows.snapshotFlow(HolderSnapshot(holder, 3))
                    val forwarder = ValueForwarder(13, captured as ValueSink, scope)
                    label = 1
                    if (flow.collect(forwarder, this) == suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Returns the service response rather than Unit. outcome starts as
            // COROUTINE_SUSPENDED, so when withContext suspends, the comparison leaves outcome
            // unchanged and the marker is returned. Otherwise the response is returned directly.
            // An unexpected label returns null after illegalState.
            19 -> {
                var outcome: Any? = suspended
                if (label != 0) {
                    if (label == 1) {
                        ResultChecks.throwOnFailure(result)
                        outcome = result
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val service = secondary as TranslationService
                    val key = primary as String?
                    val text = captured as String?
                    label = 1
                    val ioDispatcher = CoroutineDispatchers.io
                    // The request receives the captured string first and the key from primary
                    // second, and runs on the IO context.
                    val response = CoroutineBuilders.withContext(
                        IoContext.INSTANCE,
                        ServiceRequest(service, text, key, null, 26),
                        this,
                    )
                    if (response != outcome) {
                        outcome = response
                    }
                }
                return outcome
            }
            // Same pattern as case 19, but the text comes from the first element of the captured
            // list. The request receives the key from primary first and that element second.
            20 -> {
                var outcome: Any? = suspended
                if (label != 0) {
                    if (label == 1) {
                        ResultChecks.throwOnFailure(result)
                        outcome = result
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val service = secondary as TranslationService
                    val firstItem = IterableFunctions.first(captured as List<*>) as String?
                    val key = primary as String?
                    label = 1
                    val ioDispatcher = CoroutineDispatchers.io
                    val response = CoroutineBuilders.withContext(
                        IoContext.INSTANCE,
                        ServiceRequest(service, key, firstItem, null, 26),
                        this,
                    )
                    if (response != outcome) {
                        outcome = response
                    }
                }
                return outcome
            }
            // Wraps the captured MessageChannel with the invoke scope's coroutine context in a
            // ChannelScope and runs the block as its receiver.
            21 -> {
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = primary as TaskScope
                    val block = secondary as BiCallable
                    val channelScope = ChannelScope(captured as MessageChannel, scope.coroutineContext)
                    label = 1
                    if (block.invoke(channelScope, this) == suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Cancels every queued capture request under the queue mutex. lock may suspend, so
            // both the mutex and the queue are parked first. poll drains the queue until it is
            // empty, skips null entries, and completes each request exceptionally with a
            // CaptureException. The finally releases the mutex even if completing a request
            // throws.
            22 -> {
                val captureQueue: CaptureQueue
                val mutex: LockApi
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    captureQueue = secondary as CaptureQueue
                    // The same mutex object stored at first entry, read back after the lock was
                    // acquired on resume.
                    mutex = primary as CoroutineMutex
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    captureQueue = captured as CaptureQueue
                    val queueMutex = captureQueue.mutex
                    primary = queueMutex
                    secondary = captureQueue
                    label = 1
                    if (queueMutex.lock(this) == suspended) {
                        return suspended
                    }
                    mutex = queueMutex
                }
                try {
                    while (!captureQueue.requests.isEmpty()) {
                        val request = captureQueue.requests.poll() as PendingCapture?
                        if (request != null) {
                            request.result.completeExceptionally(
                                CaptureException(3, "Capture request is cancelled due to a reset", null),
                            )
                        }
                    }
                } finally {
                    mutex.unlock(null)
                }
                return unit
            }
            else -> {
                val tracker: TableTracker
                val syncLock: ReentrantLock
                // Resume after the transaction. A failed result resets syncing and releases the
                // lock before rethrowing. Success falls through to the shared release at the end.
                if (label == 2) {
                    syncLock = primary as ReentrantLock
                    tracker = secondary as TableTracker
                    try {
                        ResultChecks.throwOnFailure(result)
                    } catch (e: Throwable) {
                        tracker.syncing = false
                        syncLock.unlock()
                        throw e
                    }
                } else {
                    val connection: DatabaseConnection
                    val inTransaction: Any?
                    if (label == 1) {
                        connection = secondary as DatabaseConnection
                        ResultChecks.throwOnFailure(result)
                        inTransaction = result
                    } else if (label == 0) {
                        ResultChecks.throwOnFailure(result)
                        connection = secondary as DatabaseConnection
                        secondary = connection
                        label = 1
                        inTransaction = connection.inTransaction(this)
                        if (inTransaction == suspended) {
                            return suspended
                        }
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // Inside a transaction the whole sync is skipped, and neither lock is taken.
                    if (inTransaction as Boolean) {
                        return unit
                    }
                    val synchronizer = captured as TrackerSynchronizer
                    tracker = synchronizer.tracker as TableTracker
                    syncLock = tracker.syncLock
                    syncLock.lock()
                    var actions: Array<TableAction?>? = null
                    try {
                        tracker.syncing = true
                        val stateLock = tracker.stateLock
                        stateLock.lock()
                        try {
                            // needsSync is cleared under stateLock before the scan, so a request
                            // raised after this point is kept for the next run.
                            if (tracker.needsSync) {
                                tracker.needsSync = false
                                val length = tracker.observerCounts.size
                                val states = arrayOfNulls<TableAction>(length)
                                var changed = false
                                for (index in 0 until length) {
                                    // Example: counts [2, 0, 1] with flags [false, false, true]
                                    // give [ADD, NO_OP, NO_OP], flags become [true, false, true]
                                    // and changed is true. With no differences, actions becomes
                                    // null.
                                    val observed = tracker.observerCounts[index] > 0L
                                    val trackedFlags = tracker.trackedFlags
                                    val action: TableAction
                                    if (observed != trackedFlags[index]) {
                                        trackedFlags[index] = observed
                                        action = if (observed) TableAction.ADD else TableAction.REMOVE
                                        changed = true
                                    } else {
                                        action = TableAction.NO_OP
                                    }
                                    states[index] = action
                                }
                                actions = states
                                if (!changed) {
                                    actions = null
                                }
                            } else {
                                actions = null
                            }
                        } finally {
                            stateLock.unlock()
                        }
                    } catch (e: Throwable) {
                        syncLock.unlock()
                        throw e
                    }
                    try {
                        // Only a changed, non-empty action array starts a transaction. Otherwise
                        // control goes straight to the release below.
                        if (actions != null && actions.isNotEmpty()) {
                            val mode = TransactionMode.IMMEDIATE
                            val syncBlock = TableSyncBlock(actions, synchronizer, connection, null)
                            // Tracker and lock are parked so the label 2 resume can reset syncing
                            // and unlock.
                            secondary = tracker
                            primary = syncLock
                            label = 2
                            if (connection.withTransaction(mode, syncBlock, this) == suspended) {
                                return suspended
                            }
                        }
                    } catch (e: Throwable) {
                        tracker.syncing = false
                        syncLock.unlock()
                        throw e
                    }
                }
                tracker.syncing = false
                syncLock.unlock()
                return unit
            }
        }
    }

    /**
     * Joins the stored job, then runs the captured block in the invoke scope. The scope is parked
     * in primary across the join and cleared before the block, and label 2 marks the block's
     * resume.
     */
    private fun awaitThenRelay(result: Any?): Any? {
        val suspended = SuspendState.COROUTINE_SUSPENDED
        val scope: TaskScope
        if (label != 0) {
            if (label != 1) {
                if (label == 2) {
                    ResultChecks.throwOnFailure(result)
                    return UnitValue.INSTANCE
                }
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            scope = primary as TaskScope
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            scope = primary as TaskScope
            val job = secondary as JobHandle
            primary = scope
            label = 1
            if (job.join(this) == suspended) {
                return suspended
            }
        }
        val block = captured as BiCallable
        primary = null
        label = 2
        if (block.invoke(scope, this) == suspended) {
            return suspended
        }
        return UnitValue.INSTANCE
    }

    /**
     * Wraps a TaskBody with the task's optional onStart and onFinish hooks. label 1 follows
     * onStart, 2 the body, 3 onFinish after success, and 4 onFinish after a failure, with the
     * cause parked in primary. A failure in onStart skips the body but still runs onFinish before
     * the cause is rethrown. If onFinish itself throws, that exception propagates instead.
     */
    private fun completeWithCause(result: Any?): Any? {
        val task = secondary as GuardedTask
        val suspended = SuspendState.COROUTINE_SUSPENDED
        var failure: Throwable? = null
        // Resume after onFinish on the failure path. The saved cause is rethrown unless onFinish's
        // own result failed first.
        if (label == 4) {
            val cause = primary as Throwable
            ResultChecks.throwOnFailure(result)
            throw cause
        }
        if (label == 3) {
            ResultChecks.throwOnFailure(result)
            return UnitValue.INSTANCE
        }
        if (label == 0) {
            ResultChecks.throwOnFailure(result)
            try {
                val onStart = task.onStart
                if (onStart != null) {
                    label = 1
                    if (onStart.run(this) == suspended) {
                        return suspended
                    }
                }
            } catch (e: Throwable) {
                failure = e
            }
        } else if (label == 1 || label == 2) {
            try {
                ResultChecks.throwOnFailure(result)
            } catch (e: Throwable) {
                failure = e
            }
        } else {
            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        // The body still has to run unless this is the resume after it
        if (failure == null && label != 2) {
            try {
                val body = captured as TaskBody
                label = 2
                if (body.execute(task, this) == suspended) {
                    return suspended
                }
            } catch (e: Throwable) {
                failure = e
            }
        }
        // Example: onStart is null and the body throws. label becomes 4, onFinish runs with the
        // cause in primary, and the cause is rethrown once onFinish returns.
        if (failure != null) {
            val onFinish = task.onFinish
            if (onFinish != null) {
                primary = failure
                label = 4
                if (onFinish.run(this) == suspended) {
                    return suspended
                }
            }
            throw failure
        }
        val onFinish = task.onFinish
        if (onFinish != null) {
            label = 3
            if (onFinish.run(this) == suspended) {
                return suspended
            }
        }
        return UnitValue.INSTANCE
    }

    /**
     * Runs drag-gesture detection in the pointer scope with start and stop listeners bound to the
     * handler and target. It finishes when detection returns.
     */
    private fun collectFlow(result: Any?): Any? {
        val unit = UnitValue.INSTANCE
        if (label != 0) {
            if (label == 1) {
                ResultChecks.throwOnFailure(result)
                return unit
            }
            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        ResultChecks.throwOnFailure(result)
        val handler = primary as DragHandler
        val scope = secondary as PointerScope
        val target = captured as DragTarget
        label = 1
        val outcome = DragGestures.detect(scope, DragStartListener(handler, target), DragStopListener(handler, target), this)
        val suspended = SuspendState.COROUTINE_SUSPENDED
        if (outcome == suspended) {
            return suspended
        }
        return unit
    }

    /**
     * Commits a session's current value. At first entry the session's owner is written through the
     * field updater under SessionRegistry.key, and then the session mutex is taken. This may
     * suspend, so the mutex and handle are parked. Under the lock, state.value becomes
     * committedValue, any pending callback receives it, and the callback is cleared, so each
     * callback is delivered at most once.
     */
    private fun commitResult(result: Any?): Any? {
        var handle = captured as SessionHandle
        val mutex: LockApi
        if (label != 0) {
            if (label != 1) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            handle = secondary as SessionHandle
            mutex = primary as CoroutineMutex
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            // Runs only at first entry. A resume at label 1 skips this write and goes straight to
            // the locked section.
            val session = handle as ValueSession
            (SessionRegistry.updater.value as FieldUpdater).set(session, SessionRegistry.key, session.owner)
            val sessionMutex = session.mutex
            primary = sessionMutex
            secondary = handle
            label = 1
            val suspended = SuspendState.COROUTINE_SUSPENDED
            if (sessionMutex.lock(this) == suspended) {
                return suspended
            }
            mutex = sessionMutex
        }
        try {
            val session = handle as ValueSession
            session.committedValue = session.state.value
            val callback = session.pendingCallback
            if (callback != null) {
                callback.deliver(session.state.value)
            }
            session.pendingCallback = null
        } finally {
            mutex.unlock(null)
        }
        return UnitValue.INSTANCE
    }

    /**
     * Gets a result stream from the repository on the IO context for the stored text and language,
     * with the view model's target language. It then collects that stream into a
     * TranslationCollector. label 1 follows the IO call and label 2 the collection.
     */
    private fun fetchTranslation(result: Any?): Any? {
        val viewModel = secondary as TranslatorViewModel
        val suspended = SuspendState.COROUTINE_SUSPENDED
        val stream: Any?
        if (label != 0) {
            if (label != 1) {
                if (label == 2) {
                    ResultChecks.throwOnFailure(result)
                    return UnitValue.INSTANCE
                }
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(result)
            stream = result
        } else {
            ResultChecks.throwOnFailure(result)
            val repository = viewModel.repository
            val text = primary as String?
            val language = captured as String?
            val targetLanguage = viewModel.targetLanguage()
            label = 1
            val ioDispatcher = CoroutineDispatchers.io
            stream = CoroutineBuilders.withContext(
                IoContext.INSTANCE,
                TranslationStreamCall(repository, text, language, targetLanguage, null),
                this,
            )
            if (stream == suspended) {
                return suspended
            }
        }
        val results = stream as ResultStream
        val collector = TranslationCollector(viewModel, 0)
        label = 2
        if (results.collect(collector, this) == suspended) {
            return suspended
        }
        return UnitValue.INSTANCE
    }

    /**
     * Translates one text and updates the view model. label 1 resumes after an offline
     * translation, 2 after an online one, 3 after recording a failure timestamp with the exception
     * in secondary, and 4 after the usage counter increment. On success it publishes the detected
     * language, translation and transliteration, logs an analytics event, and then increments
     * usage.
     */
    private fun translateText(result: Any?): Any? {
        val text = primary as String
        val viewModel = captured as TranslatorViewModel
        val usageCounter = viewModel.usageCounter
        val pendingText = viewModel.pendingText
        val unit = UnitValue.INSTANCE
        val suspended = SuspendState.COROUTINE_SUSPENDED
        // Failure path resume. The timestamp write has finished, so pendingText is cleared and the
        // stored exception is rethrown.
        if (label == 3) {
            val failure = secondary as Exception
            ResultChecks.throwOnFailure(result)
            pendingText.value = null
            throw failure
        }
        if (label == 4) {
            ResultChecks.throwOnFailure(result)
        } else {
            if (label != 0 && label != 1 && label != 2) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // With a source language already chosen, the input is recorded before translating.
            // With none chosen, it is recorded at the end instead, and only if the source is still
            // null then.
            if (label == 0) {
                ResultChecks.throwOnFailure(result)
                if (viewModel.sourceLanguage() != null) {
                    TranslatorViewModel.recordInput(viewModel, text)
                }
            }
            val translation: TranslationResult
            try {
                val outcome: Any?
                if (label == 0) {
                    // Paid plans translate offline when both models are present or there is no connection
                    val useOffline: Boolean
                    // Free plans always translate online. With offline mode off, offline is used
                    // only without connectivity. Example: paid plan, offline mode on, source model
                    // found but target model missing, and online: this translates online.
                    if (viewModel.subscriptions.status.plan.value == SubscriptionPlan.FREE) {
                        useOffline = false
                    } else if (viewModel.offlineMode.value as Boolean) {
                        val modelStore = viewModel.modelStore
                        val source = viewModel.sourceLanguage()
                        val modelsReady: Boolean
                        if (source != null) {
                            if (modelStore.findModel(source) != null) {
                                // Once a source model is found, the target language must be
                                // non-null or this assertion throws.
                                val target = viewModel.targetLanguage()!!
                                modelsReady = modelStore.findModel(target) != null
                            } else {
                                modelsReady = false
                            }
                        } else {
                            modelsReady = false
                        }
                        if (modelsReady) {
                            useOffline = true
                        } else {
                            useOffline = !viewModel.connectivity.isOnline()
                        }
                    } else {
                        useOffline = !viewModel.connectivity.isOnline()
                    }
                    if (useOffline) {
                        label = 1
                        outcome = TranslatorViewModel.translateOffline(viewModel, text, this)
                        if (outcome == suspended) {
                            return suspended
                        }
                    } else {
                        val onlineTranslator = viewModel.onlineTranslator
                        val source = viewModel.sourceLanguage()
                        val target = viewModel.targetLanguage()
                        label = 2
                        val ioDispatcher = CoroutineDispatchers.io
                        outcome = CoroutineBuilders.withContext(
                            IoContext.INSTANCE,
                            OnlineTranslateCall(text, onlineTranslator, source, target, null, 13),
                            this,
                        )
                        if (outcome == suspended) {
                            return suspended
                        }
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    outcome = result
                }
                // A null offline result ends the body with Unit, with no state change and no usage
                // increment. The online result is cast as non-null.
                if (label == 1) {
                    translation = outcome as TranslationResult? ?: return unit
                } else {
                    translation = outcome as TranslationResult
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // The exception and label 3 are stored before the preference write because the
                // write may suspend. The resume at label 3 then repeats the same cleanup and
                // rethrow.
                secondary = e
                label = 3
                val store = usageCounter.store
                val now = TimeSources.DEFAULT.now().toEpochMillis()
                if (PreferenceWriter.put(store.dataStore, store.lastFailureKey, now, this) == suspended) {
                    return suspended
                }
                pendingText.value = null
                throw e
            }
            // applyDetectedLanguage runs only when no source language was chosen, after the
            // detected language is published.
            val detectedLanguage = translation.detectedLanguage
            val translatedText = translation.translatedText
            viewModel.detectedLanguage.value = detectedLanguage
            if (viewModel.sourceLanguage() == null) {
                viewModel.applyDetectedLanguage()
            }
            viewModel.translation.value = translatedText
            viewModel.lastTranslatedText = text
            pendingText.value = text
            // The transliteration is kept only when it is non-null, not blank, and different from
            // the translation after normalize. For example, a transliteration equal to its
            // translation once normalized is dropped to null.
            var transliteration = translation.transliteration
            if (transliteration != null) {
                if (StringChecks.isBlank(transliteration)) {
                    transliteration = null
                }
                if (transliteration == null ||
                    TranslatorViewModel.normalize(transliteration) == TranslatorViewModel.normalize(translatedText)
                ) {
                    transliteration = null
                }
            } else {
                transliteration = null
            }
            viewModel.transliteration.value = transliteration
            // The event carries the language pair, a fixed position, and the text length as a
            // string. For "hello" the length is "5".
            val params = AnalyticsParams.languagePair(viewModel.sourceLanguage(), viewModel.targetLanguage(), "Language First")
            val position = KeyValue("Position", "Translation Page")
            val length = text.length.toString()
            val eventParams = MapFunctions.plus(params, MapFunctions.mapOf(position, KeyValue("Text Length", length)))
            viewModel.analytics.logEvent("Text Translated", eventParams)
            // The exception slot is cleared before the final suspension. label 4 then only checks
            // the increment's result.
            secondary = null
            label = 4
            if (usageCounter.increment(this) == suspended) {
                return suspended
            }
        }
        if (viewModel.sourceLanguage() == null) {
            TranslatorViewModel.recordInput(viewModel, text)
        }
        return unit
    }

    /**
     * The receiver acts as a template. Each call builds a new instance through create and starts
     * it with Unit, so the template's label and fields are never advanced.
     */
    override fun invoke(value: Any?, continuation: Any?): Any? =
        (create(continuation as Continuable, value) as TranslationSuspendLambda).invokeSuspend(UnitValue.INSTANCE)

    /**
     * Copies the template's fields into a new instance with the same body. The invoke value goes
     * into primary for cases 1, 2, 6, 9, 13 to 18, 21 and 23, and into secondary for 4, 12 and the
     * fallback. All other cases ignore it.
     */
    override fun create(continuation: Continuable, value: Any?): Continuable {
        val captured = this.captured
        when (caseIndex) {
            0 -> return TranslationSuspendLambda(captured as LanguagePickerModel, continuation, 0)
            1 -> {
                // The four-argument constructor puts its first argument into secondary, which is
                // where each body using it expects it.
                val lambda = TranslationSuspendLambda(secondary as BiCallable, captured as CallbackBridge, continuation, 1)
                lambda.primary = value
                return lambda
            }
            2 -> {
                val lambda = TranslationSuspendLambda(secondary as LoginViewModel, captured as LoginAction, continuation, 2)
                lambda.primary = value
                return lambda
            }
            3 -> return TranslationSuspendLambda(
                primary as AttributionReporter, secondary as Uri, captured as InputEvent, continuation, 3,
            )
            4 -> {
                val lambda = TranslationSuspendLambda(captured as File, continuation, 4)
                lambda.secondary = value
                return lambda
            }
            5 -> return TranslationSuspendLambda(
                primary as ObservedScreen, secondary as ScrollHost, captured as ItemLayout, continuation, 5,
            )
            6 -> {
                val lambda = TranslationSuspendLambda(
                    secondary as WorkConstraints, captured as NetworkConstraintTracker, continuation, 6,
                )
                lambda.primary = value
                return lambda
            }
            7 -> return TranslationSuspendLambda(
                secondary as LanguageModelStore, primary as String?, captured as String?, continuation, 7,
            )
            // The rotation travels in label, so the copy starts with the same rotation rather than
            // 0.
            8 -> return TranslationSuspendLambda(
                primary as ImageRecognizer, secondary as Bitmap, label, captured as CropRect?, continuation,
            )
            9 -> {
                val lambda = TranslationSuspendLambda(secondary as CameraPresenceSource, captured as BooleanBox, continuation, 9)
                lambda.primary = value
                return lambda
            }
            10 -> return TranslationSuspendLambda(
                primary as LanguageSelectionModel, secondary as LanguageSlot, captured as LanguageOption, continuation, 10,
            )
            11 -> return TranslationSuspendLambda(secondary as ObjectBox, captured as ValueProvider, continuation, 11)
            12 -> {
                val lambda = TranslationSuspendLambda(captured as PruningQueue, continuation, 12)
                lambda.secondary = value
                return lambda
            }
            13 -> {
                val lambda = TranslationSuspendLambda(secondary as TaskRunner, captured as RunConfig, continuation, 13)
                lambda.primary = value
                return lambda
            }
            14 -> {
                val lambda = TranslationSuspendLambda(secondary as RegisterViewModel, captured as RegisterAction, continuation, 14)
                lambda.primary = value
                return lambda
            }
            15 -> {
                val lambda = TranslationSuspendLambda(secondary as CompletableResult, captured as BiCallable, continuation, 15)
                lambda.primary = value
                return lambda
            }
            16 -> {
                val lambda = TranslationSuspendLambda(secondary as EventStream, captured as EventRouter, continuation, 16)
                lambda.primary = value
                return lambda
            }
            17 -> {
                val lambda = TranslationSuspendLambda(secondary as EventRouter, captured as BiCallable, continuation, 17)
                lambda.primary = value
                return lambda
            }
            18 -> {
                val lambda = TranslationSuspendLambda(secondary as StateHolder, captured as ValueSink, continuation, 18)
                lambda.primary = value
                return lambda
            }
            19 -> return TranslationSuspendLambda(
                secondary as TranslationService, primary as String?, captured as String?, continuation, 19,
            )
            20 -> {
                val service = secondary as TranslationService
                val languages = captured as List<*>
                return TranslationSuspendLambda(continuation, service, primary as String?, languages)
            }
            21 -> {
                val lambda = TranslationSuspendLambda(secondary as BiCallable, captured as MessageChannel, continuation, 21)
                lambda.primary = value
                return lambda
            }
            22 -> return TranslationSuspendLambda(captured as CaptureQueue, continuation, 22)
            23 -> {
                val lambda = TranslationSuspendLambda(secondary as JobHandle, captured as BiCallable, continuation, 23)
                lambda.primary = value
                return lambda
            }
            24 -> return TranslationSuspendLambda(secondary as GuardedTask, captured as TaskBody, continuation, 24)
            25 -> return TranslationSuspendLambda(
                primary as DragHandler, secondary as PointerScope, captured as DragTarget, continuation, 25,
            )
            26 -> return TranslationSuspendLambda(captured as SessionHandle, continuation, 26)
            27 -> return TranslationSuspendLambda(
                secondary as TranslatorViewModel, primary as String?, captured as String?, continuation, 27,
            )
            28 -> return TranslationSuspendLambda(captured as TranslatorViewModel, primary as String?, continuation)
            else -> {
                // Every index not listed above becomes 29 in the copy, which still reaches the
                // table-sync branch of runCase.
                val lambda = TranslationSuspendLambda(captured as TrackerSynchronizer, continuation, 29)
                lambda.secondary = value
                return lambda
            }
        }
    }

    /**
     * Case 20 instance: the service goes to secondary, the language list to captured, and the text
     * to primary.
     */
    constructor(
        completion: Continuable?,
        service: TranslationService,
        text: String?,
        languages: List<*>,
    ) : super(2, completion) {
        caseIndex = 20
        secondary = service
        captured = languages
        primary = text
    }

    /**
     * Case 28 instance: the view model goes to captured and the text to primary. secondary stays
     * null until an exception is parked there.
     */
    constructor(viewModel: TranslatorViewModel, text: String?, completion: Continuable?) : super(2, completion) {
        caseIndex = 28
        captured = viewModel
        primary = text
    }

    constructor(capturedValue: Any?, completion: Continuable?, index: Int) : super(2, completion) {
        caseIndex = index
        captured = capturedValue
    }

    /**
     * The first argument goes to secondary, not primary, leaving primary free for the invoke value
     * that create may store.
     */
    constructor(first: Any?, capturedValue: Any?, completion: Continuable?, index: Int) : super(2, completion) {
        caseIndex = index
        secondary = first
        captured = capturedValue
    }

    constructor(
        first: Any?,
        second: Any?,
        capturedValue: Any?,
        completion: Continuable?,
        index: Int,
    ) : super(2, completion) {
        caseIndex = index
        primary = first
        secondary = second
        captured = capturedValue
    }

    /**
     * Kotlin picks this overload over the all-Any? one when the last two arguments are typed
     * String?. Cases 7, 19 and 27 end up here, with the owner in secondary, the first string in
     * primary and the second string in captured.
     */
    constructor(
        owner: Any?,
        text: String?,
        other: String?,
        completion: Continuable?,
        index: Int,
    ) : super(2, completion) {
        caseIndex = index
        secondary = owner
        primary = text
        captured = other
    }
}
