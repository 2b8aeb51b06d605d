/*
 * Suspend lambda shared by four jobs chosen by index, with owner, first and second holding each
 * job's objects. Index 0 collects the web-site view model's translationRepo and always reports
 * suspension. Index 1 checks the chosen language, loads the stored source and target languages
 * into the view model, then translates the current URL. Index 2 observes a WorkSpec and collects
 * it with a TranslatePhotoAction. Other indexes may prepare expedited work, then start the
 * ThreadPoolDispatcher and await its future. create rebuilds the instance with the same index.
 */
package unnamed

import android.content.Context
import android.os.Build
import kotlin.coroutines.Continuation

class WorkStartLambda : SuspendLambdaBase, SuspendFunction2<LaunchScope, Continuation<Any?>?, Any?> {
    /**
     * Resume point of the current job; what each value means depends on index.
     */
    @JvmField
    var label: Int = 0
    @JvmField
    val index: Int
    /**
     * Index 1 also reuses this field to keep the view model across suspensions.
     */
    @JvmField
    var owner: Any? = null
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?

    constructor(obj: Any?, obj2: Any?, obj3: Any?, continuation: Continuation<Any?>?, index: Int) : super(2, continuation) {
        this.index = index
        owner = obj
        first = obj2
        second = obj3
    }

    /**
     * Used for index 1; owner stays null until runSuspend stores the view model in it.
     */
    constructor(translateViewModel: WebSiteTranslateViewModel, choice: LanguageChoice, continuation: Continuation<Any?>?) : super(2, continuation) {
        index = 1
        first = translateViewModel
        second = choice
    }

    public override operator fun invoke(p1: LaunchScope, p2: Continuation<Any?>?): Any? {
        return when (index) {
            0 -> {
                // The collection never completes normally, so this lambda always reports suspension.
                (create(p2, p1) as WorkStartLambda).runSuspend(Unit)
                CoroutineSingletons.COROUTINE_SUSPENDED
            }
            else -> (create(p2, p1) as WorkStartLambda).runSuspend(Unit)
        }
    }

    public override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        // Each index casts the stored objects back to the types its job expects; an object of
        // another type throws ClassCastException.
        val obj: Any? = second
        val obj2: Any? = first
        return when (index) {
            0 -> WorkStartLambda(owner as WebSiteTranslateViewModel?, obj2 as WorkflowSelection?, obj as ResultCallback?, completion, 0)
            1 -> WorkStartLambda(obj2 as WebSiteTranslateViewModel, obj as LanguageChoice, completion)
            2 -> WorkStartLambda(owner as WorkSpecObserver?, obj2 as WorkSpec?, obj as WorkList?, completion, 2)
            else -> WorkStartLambda(owner as WorkEventHandler?, obj2 as ThreadPoolDispatcher?, obj as WorkUpdater?, completion, 3)
        }
    }

    public override fun runSuspend(result: Any?): Any? {
        val second: Any? = this.second
        var obj2: Any? = Unit
        val obj: Any = CoroutineSingletons.COROUTINE_SUSPENDED
        val obj3: Any? = first
        return when (index) {
            0 -> when (label) {
                0 -> {
                    ResultKt.throwOnFailure(result)
                    val CallHandler: FlowMutableState = (owner as WebSiteTranslateViewModel).translationRepo
                    val lambda: WebSiteLambda = WebSiteLambda(obj3 as WorkflowSelection?, second as ResultCallback?, 1)
                    label = 1
                    // The collection's return value is ignored, and this branch always reports
                    // suspension.
                    FlowMutableState.collect(CallHandler, lambda, this)
                    obj
                }
                // Any resume at label 1 ends by throwing what Failures.fromResult builds from
                // result.
                1 -> throw Failures.fromResult(result)
                else -> {
                    ErrorLogger.log("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }
            1 -> {
                val androidEntryPointAdapter: WebSiteTranslateViewModel = obj3 as WebSiteTranslateViewModel
                // On a label 2 resume the switch is skipped: result is the stored source language,
                // and the view model comes back from owner.
                val startLabel: Int = label
                val sourceOwner: WebSiteTranslateViewModel
                val sourceValue: Any?
                if (startLabel == 2) {
                    sourceOwner = owner as WebSiteTranslateViewModel
                    ResultKt.throwOnFailure(result)
                    sourceValue = result
                } else {
                    when (startLabel) {
                        0 -> {
                            ResultKt.throwOnFailure(result)
                            val repository: SelectorController = androidEntryPointAdapter.repository
                            // choice must actually be a SelectedLanguage; the key and the language
                            // code both come from it.
                            val selection: SelectedLanguage = second as LanguageChoice as SelectedLanguage
                            val key = selection.key
                            val code: String? = selection.language.code
                            label = 1
                            // The check's answer is not used; only a suspension marker stops here.
                            if (repository.isLanguageSupported(key, code, this) == obj) return obj
                        }
                        1 -> ResultKt.throwOnFailure(result)
                        // Label 3 resume: result is the stored target language, which is applied
                        // before the URL is translated.
                        3 -> {
                            val targetOwner: WebSiteTranslateViewModel = owner as WebSiteTranslateViewModel
                            ResultKt.throwOnFailure(result)
                            targetOwner.targetLang.setValue(result as String?)
                            androidEntryPointAdapter.translateCurrentUrl()
                            return Unit
                        }
                        else -> {
                            ErrorLogger.log("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                    }
                    val repository: SelectorController = androidEntryPointAdapter.repository
                    val sourceKey = androidEntryPointAdapter.sourceLangKey
                    // Saved in owner so that the label 2 resume can recover the view model.
                    owner = androidEntryPointAdapter
                    label = 2
                    sourceValue = repository.readValue(sourceKey, this)
                    if (sourceValue == obj) return obj
                    sourceOwner = androidEntryPointAdapter
                }
                // Reached from the label 2 resume, or when readValue returned without suspending.
                sourceOwner.sourceLang.setValue(sourceValue as String?)
                val repository: SelectorController = androidEntryPointAdapter.repository
                val targetKey = androidEntryPointAdapter.targetLangKey
                owner = androidEntryPointAdapter
                label = 3
                val targetValue: Any? = repository.readValue(targetKey, this)
                if (targetValue == obj) return obj
                androidEntryPointAdapter.targetLang.setValue(targetValue as String?)
                // Translation runs only after both stored languages have been applied.
                androidEntryPointAdapter.translateCurrentUrl()
                Unit
            }
            2 -> {
                val jobSupport: WorkSpec? = obj3 as WorkSpec?
                when (label) {
                    0 -> {
                        ResultKt.throwOnFailure(result)
                        // The observed container is collected with a TranslatePhotoAction that
                        // also gets the WorkList and the WorkSpec.
                        val iAndroidEntryPointContainer: AndroidEntryPointContainer = (owner as WorkSpecObserver).observe(jobSupport)
                        val action: TranslatePhotoAction = TranslatePhotoAction(16, second as WorkList?, jobSupport)
                        label = 1
                        // obj2 starts as Unit and becomes the suspension marker only if collect
                        // suspends, so this branch returns one or the other.
                        if (iAndroidEntryPointContainer.collect(action, this) == obj) obj2 = obj
                    }
                    1 -> {
                        ResultKt.throwOnFailure(result)
                    }
                    else -> {
                        ErrorLogger.log("call to 'resume' before 'invoke' with coroutine")
                        obj2 = null
                    }
                }
                obj2
            }
            else -> {
                val manager: ThreadPoolDispatcher = obj3 as ThreadPoolDispatcher
                val handler: WorkEventHandler = owner as WorkEventHandler
                // The WorkSpec comes from the handler; first holds the dispatcher and second holds
                // the WorkUpdater.
                val jobTracker: WorkSpec = handler.workSpec
                when (label) {
                    0 -> {
                        ResultKt.throwOnFailure(result)
                        val context: Context = handler.context
                        val task: WorkUpdater? = second as WorkUpdater?
                        val replica: WorkContainer = handler.container
                        // Label 1 is set before the optional step, so a suspension there resumes
                        // at label 1 and then goes on to start the work.
                        label = 1
                        // Older platforms prepare the work on the container's dispatcher before it starts.
                        if (jobTracker.expedited && Build.VERSION.SDK_INT < 31) {
                            val dispatcher = replica.dispatcher
                            val outcome: Any? = Coroutines.withContext(DispatcherFactory.fromExecutor(dispatcher), ExpeditedWorkLambda(manager, jobTracker, task, context, null, 5), this)
                            if (outcome == obj) obj2 = outcome
                        }
                        // obj2 is still Unit when the expedited step was skipped or finished
                        // without suspending, so control falls through to start.
                        if (obj2 == obj) return obj
                    }
                    1 -> {
                        ResultKt.throwOnFailure(result)
                    }
                    2 -> {
                        // A label 2 resume returns the awaited future's result unchanged.
                        ResultKt.throwOnFailure(result)
                        return result
                    }
                    else -> {
                        ErrorLogger.log("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                WorkLogger.get().debug(WorkTag.TAG, "Starting work for " + jobTracker.workerName)
                // Whatever WorkTag.await returns, the suspension marker or a result, becomes this
                // branch's return value.
                val future = manager.start()
                label = 2
                WorkTag.await(future, manager, this)
            }
        }
    }
}
