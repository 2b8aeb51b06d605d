/*
 * Runs as a coroutine body for a password reset screen, and caseIndex chooses between two jobs.
 * Case 0 sends a reset event on the view model's events channel. Every other case runs a reset
 * request on the IO dispatcher and then shows a completion dialog. create and invoke make a fresh
 * copy per start and run it with Unit. label records whether the one suspending call has already
 * been issued, so a resume skips straight to the work after it.
 */
package unnamed

import com.ralbelix.translator.R

class PasswordResetTask(
        @JvmField
        val viewModel: PasswordResetViewModel,
        completion: Continuation?,
        @JvmField
        val caseIndex: Int) : SuspendLambda2(2, completion), SuspendFunction2<CoroutineScope, Continuation, Any> {

    @JvmField
    var label: Int = 0

    override fun create(completion: Continuation, value: Any?): Continuation {
        when(caseIndex) {
            0 -> {
                return PasswordResetTask(this.viewModel, completion, 0)
            }
            1 -> {
                return PasswordResetTask(this.viewModel, completion, 1)
            }
            else -> {
            }
        }

        // A caseIndex outside 0 and 1 gets a case-1 copy, which matches invokeSuspend, where every
        // nonzero case takes the request path.
        return PasswordResetTask(this.viewModel, completion, 1)
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation): Any {
        val unit = Unit
        when(this.caseIndex) {
            0 -> {
                return (this.create(completion, scope) as PasswordResetTask).invokeSuspend(unit)
            }
            1 -> {
                return (this.create(completion, scope) as PasswordResetTask).invokeSuspend(unit)
            }
            else -> {
            }
        }

        return (this.create(completion, scope) as PasswordResetTask).invokeSuspend(unit)
    }

    override fun invokeSuspend(result: Any?): Any {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val unit = Unit
        when(this.caseIndex) {
            0 -> {
                if(this.label != 0) {
                    if(this.label != 1) {
                        throw IllegalStateException("call to \'resume\' before \'invoke\' with coroutine")
                    }

                    ResultKt.throwOnFailure(result)
                }
                else {
                    ResultKt.throwOnFailure(result)
                    // Set before sending so that a resume after suspension does not send the event
                    // again.
                    this.label = 1
                    if(this.viewModel.events.send(ResetPasswordEvent.instance, this) == suspended) {
                        return suspended
                    }
                }

                return unit
            }
            else -> {
                if(this.label != 0) {
                    if(this.label != 1) {
                        throw IllegalStateException("call to \'resume\' before \'invoke\' with coroutine")
                    }

                    ResultKt.throwOnFailure(result)
                }
                else {
                    ResultKt.throwOnFailure(result)
                    this.label = 1
                    // email.value is cast to String, so a null email throws before the request is
                    // made.
                    if(Coroutines.withContext(Dispatchers.IO, ResetPasswordRequest(this.viewModel.billing,
                            this.viewModel.email.value as String, null, 7),
                            this) == suspended) {
                        return suspended
                    }
                }

                // Reached both on a direct return and after a resume with label 1. A failed
                // request throws in throwOnFailure above, so no dialog is shown in that case.
                val callback = PasswordResetCallback(this.viewModel, 1)
                // The same callback fills two slots, and assigning dialogState.value publishes the
                // dialog.
                this.viewModel.dialogState.value = ErrorDialogState(R.string.completed,
                        R.string.password_was_send_to_mail, R.string.ok, callback,
                        callback, null, 224)
                return unit
            }
        }
    }
}
