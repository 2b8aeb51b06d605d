/*
 * Runs as a coroutine body that sends one event about a File onto the model's events channel,
 * written as a two-step state machine so that it can resume after the send suspends. create copies
 * the task with the same model, file and case for each new continuation. invoke builds that copy
 * and starts its invokeSuspend with Unit. On the first entry, invokeSuspend sends the event; on
 * resume it only rethrows a failed result before returning Unit. A task must therefore go through
 * create or invoke before it is resumed, because label carries its progress between calls.
 */
package unnamed

import java.io.File

// Sends one of three file events through the model's event channel, chosen by caseIndex.
class FileOperationTask(
        @JvmField
        val context: FileOperationModel,
        @JvmField
        val file: File,
        completion: Continuation?,
        @JvmField
        val caseIndex: Int) : SuspendLambda2(2, completion), SuspendFunction2<CoroutineScope, Continuation, Any> {
    /**
     * 0 means the send has not been issued yet; 1 means it has, so the next invokeSuspend call is
     * a resume.
     */
    @JvmField
    var label: Int = 0

    /**
     * Each start gets a fresh copy whose label is 0. Any caseIndex other than 0 or 1 becomes 2, so
     * 5 maps to the path branch. The value argument is ignored.
     */
    override fun create(completion: Continuation, value: Any?): Continuation {
        when(caseIndex) {
            0 -> {
                return FileOperationTask(this.context, this.file, completion, 0)
            }
            1 -> {
                return FileOperationTask(this.context, this.file, completion, 1)
            }
            else -> {
                return FileOperationTask(this.context, this.file, completion, 2)
            }
        }
    }

    /**
     * All three branches do the same thing. The scope is used only as create's ignored value, and
     * the result is either Unit or COROUTINE_SUSPENDED.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation): Any {
        val unit = Unit
        when(this.caseIndex) {
            0 -> {
                return (this.create(completion, scope) as FileOperationTask).invokeSuspend(unit)
            }
            1 -> {
                return (this.create(completion, scope) as FileOperationTask).invokeSuspend(unit)
            }
            else -> {
            }
        }
        return (this.create(completion, scope) as FileOperationTask).invokeSuspend(unit)
    }

    override fun invokeSuspend(result: Any?): Any {
        val unit = Unit
        when(this.caseIndex) {
            0 -> {
                // A label other than 0 or 1 is treated as an illegal resume.
                if(this.label != 0) {
                    if(this.label != 1) {
                        throw IllegalStateException("call to \'resume\' before \'invoke\' with coroutine")
                    }

                    ResultKt.throwOnFailure(result)
                }
                else {
                    ResultKt.throwOnFailure(result)
                    // Set before the send so that when the channel resumes this continuation, the
                    // label-1 path runs instead of sending a second time.
                    this.label = 1
                    // If the send suspends, the caller gets the suspended marker and Unit arrives
                    // later through resume.
                    if(this.context.events.send(FileEvent(this.file), this) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return CoroutineSingletons.COROUTINE_SUSPENDED
                    }
                }

                return unit
            }
            1 -> {
                if(this.label != 0) {
                    if(this.label != 1) {
                        throw IllegalStateException("call to \'resume\' before \'invoke\' with coroutine")
                    }

                    ResultKt.throwOnFailure(result)
                }
                else {
                    ResultKt.throwOnFailure(result)
                    this.label = 1
                    // Only the file's name string is sent, not the File itself.
                    if(this.context.events.send(FileNameEvent(this.file.name), this) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return CoroutineSingletons.COROUTINE_SUSPENDED
                    }
                }

                return unit
            }
        }

        // Reached for every caseIndex other than 0 and 1.
        if(this.label != 0) {
            if(this.label != 1) {
                throw IllegalStateException("call to \'resume\' before \'invoke\' with coroutine")
            }

            ResultKt.throwOnFailure(result)
        }
        else {
            ResultKt.throwOnFailure(result)
            this.label = 1
            if(this.context.events.send(FilePathEvent(this.file), this) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return CoroutineSingletons.COROUTINE_SUSPENDED
            }
        }

        return unit
    }
}
