/*
 * Suspend lambda whose index picks one photo-translation step on the view model. Most branches
 * send one PhotoAction or an ImageMessage into the channel. Index 4 checks the source language and
 * then the target language with photoRepository, and any index outside 0 to 6 runs scanImage. Each
 * branch is a small state machine: label 0 starts the call, and a later label is only reached by
 * resuming after that call suspended.
 */
package unnamed

import kotlin.coroutines.Continuation

class FlowSyncLambda(@JvmField val translator: PhotoTranslateViewModel, completion: Continuation<Any?>?, @JvmField val index: Int) : SuspendLambdaBase(2, completion), SuspendFunction2<LaunchScope, Continuation<Any?>?, Any?> {
    /**
     * 0 before the first call and 1 after it; in branch 4 it is also 2 after the target-language
     * check.
     */
    @JvmField
    var label: Int = 0
    /**
     * Each invocation runs a new instance from create, so label belongs to a single launch.
     */
    public override operator fun invoke(p1: LaunchScope, p2: Continuation<Any?>?): Any? {
        return (create(p2, p1) as FlowSyncLambda).runSuspend(Unit)
    }

    public override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        return FlowSyncLambda(translator, completion, index)
    }

    public override fun runSuspend(result: Any?): Any? {
        val obj: CoroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED
        // Branches: 0 processImage, 1 startCamera, 2 voiceMessage, 3 image message with tag, 4
        // language checks, 5 image message with the target selector, 6 showQuota, others
        // scanImage.
        when (index) {
            0 -> when (label) {
                0 -> {
                    // throwOnFailure rethrows when result carries a failure; on a fresh start
                    // result is Unit.
                    ResultKt.throwOnFailure(result)
                    val flow: FlowMutableState = translator.channel
                    label = 1
                    // Label 1 is set first, so if send suspends, the resume lands on the
                    // completion branch below.
                    return if (flow.send(PhotoAction.processImage, this) == obj) obj else Unit
                }
                1 -> {
                    ResultKt.throwOnFailure(result)
                    // Resuming after the send only rethrows a failure carried in result, then
                    // finishes.
                    return Unit
                }
                else -> {
                    // Any other label means runSuspend ran without a prior invoke; it logs and
                    // yields null.
                    ErrorLogger.log("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }

            1 -> when (label) {
                0 -> {
                    ResultKt.throwOnFailure(result)
                    val flow: FlowMutableState = translator.channel
                    label = 1
                    return if (flow.send(PhotoAction.startCamera, this) == obj) obj else Unit
                }
                1 -> {
                    ResultKt.throwOnFailure(result)
                    return Unit
                }
                else -> {
                    ErrorLogger.log("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }

            2 -> when (label) {
                0 -> {
                    ResultKt.throwOnFailure(result)
                    val flow: FlowMutableState = translator.channel
                    label = 1
                    return if (flow.send(PhotoAction.voiceMessage, this) == obj) obj else Unit
                }
                1 -> {
                    ResultKt.throwOnFailure(result)
                    return Unit
                }
                else -> {
                    ErrorLogger.log("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }

            3 -> when (label) {
                0 -> {
                    ResultKt.throwOnFailure(result)
                    val flow: FlowMutableState = translator.channel
                    // The message is built from tag, the same value branch 4 passes as the
                    // source-language key.
                    val imageFile: ImageMessage = ImageMessage(translator.tag)
                    label = 1
                    return if (flow.send(imageFile, this) == obj) obj else Unit
                }
                1 -> {
                    ResultKt.throwOnFailure(result)
                    return Unit
                }
                else -> {
                    ErrorLogger.log("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }

            4 -> {
                when (label) {
                    0 -> {
                        ResultKt.throwOnFailure(result)
                        var SELECTOR_NAME: SelectorController = translator.photoRepository
                        val srcLangPrefs = translator.tag
                        val SELECTOR_MODE: String? = translator.sourceLanguageState.value as String?
                        label = 1
                        // Only a suspension marker is acted on here; the check's own result is
                        // ignored and control moves on to the target check.
                        if (SELECTOR_NAME.isLanguageSupported(srcLangPrefs, SELECTOR_MODE, this) == obj) return obj
                    }
                    // Resuming after the source check continues to the target check below.
                    1 -> ResultKt.throwOnFailure(result)
                    2 -> {
                        ResultKt.throwOnFailure(result)
                        return Unit
                    }
                    else -> {
                        ErrorLogger.log("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The repository is read again here because locals from before a suspension are
                // not kept in fields.
                var SELECTOR_NAME: SelectorController = translator.photoRepository
                val targetLangPrefs = translator.targetLanguageSelector
                val SELECTOR_MODE: String? = translator.targetLanguageState.value as String?
                label = 2
                // Label 2 marks the second check, and resuming from it returns Unit.
                return if (SELECTOR_NAME.isLanguageSupported(targetLangPrefs, SELECTOR_MODE, this) == obj) obj else Unit
            }
            5 -> when (label) {
                0 -> {
                    ResultKt.throwOnFailure(result)
                    val flow: FlowMutableState = translator.channel
                    // Same as branch 3, but built from targetLanguageSelector.
                    val imageFile: ImageMessage = ImageMessage(translator.targetLanguageSelector)
                    label = 1
                    return if (flow.send(imageFile, this) == obj) obj else Unit
                }
                1 -> {
                    ResultKt.throwOnFailure(result)
                    return Unit
                }
                else -> {
                    ErrorLogger.log("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }

            6 -> when (label) {
                0 -> {
                    ResultKt.throwOnFailure(result)
                    val flow: FlowMutableState = translator.channel
                    label = 1
                    return if (flow.send(PhotoAction.showQuota, this) == obj) obj else Unit
                }
                1 -> {
                    ResultKt.throwOnFailure(result)
                    return Unit
                }
                else -> {
                    ErrorLogger.log("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }

            else -> when (label) {
                // Taken for any index outside 0 to 6; scanImage receives the view model and this
                // lambda as its continuation.
                0 -> {
                    ResultKt.throwOnFailure(result)
                    label = 1
                    return if (PhotoTranslateViewModel.scanImage(translator, this) == obj) obj else Unit
                }
                1 -> {
                    ResultKt.throwOnFailure(result)
                    return Unit
                }
                else -> {
                    ErrorLogger.log("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }
        }
    }
}
