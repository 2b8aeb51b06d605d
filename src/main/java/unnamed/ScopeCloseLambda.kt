/*
 * Chooses its behavior by resumeState, which is fixed per constructor, while label tracks progress
 * within each branch. g always builds a new instance and runs w: for state 0 it reuses the
 * captured SessionScope, and for state 1 it takes the ClosableScope from its first argument. State
 * 0 finishes once SessionScope.close returns or resumes, and state 1 returns whatever sq7.a yields
 * or its resumed result.
 */
package unnamed

// Mode 0 closes the captured session; mode 1 runs a task inside a scope that is still open.
class ScopeCloseLambda : pz4, dw1 {
    var label = 0
    /**
     * 0 for the SessionScope constructor and 1 for the arity constructor; it never changes after
     * construction.
     */
    val resumeState: Int
    var scope: Any? = null

    constructor(scope: SessionScope, completion: yt0) : super(3, completion) {
        resumeState = 0
        this.scope = scope
    }

    /**
     * This constructor leaves scope null, so g must set scope before w runs.
     */
    constructor(arity: Int, completion: yt0) : super(arity, completion) {
        resumeState = 1
    }

    override fun g(p1: Any?, p2: Any?, completion: Any?): Any? {
        val intrinsic = completion as yt0
        when (resumeState) {
            0 -> {
                return ScopeCloseLambda(scope as SessionScope, intrinsic).w(wj5.a)
            }

            else -> {
                // Passes 3 as the arity, matching the super(3) call in the first constructor.
                val continuation2 = ScopeCloseLambda(3, intrinsic)
                continuation2.scope = p1 as ClosableScope
                return continuation2.w(wj5.a)
            }
        }
    }

    override fun w(result: Any?): Any? {
        val coroutineSingletons = uv0.COROUTINE_SUSPENDED
        when (resumeState) {
            0 -> {
                when (label) {
                    0 -> {
                        rf7.d(result)
                        label = 1
                        // label moves to 1 before close, so a suspended close resumes into the
                        // branch that returns wj5.a.
                        return if (SessionScope.close(scope as SessionScope, this) === coroutineSingletons) {
                            coroutineSingletons
                        } else {
                            wj5.a
                        }
                    }

                    1 -> {
                        rf7.d(result)
                        return wj5.a
                    }

                    else -> {
                        ErrorLogger.k("call to 'resume' before 'invoke' with coroutine");
                        return null
                    }
                }
            }

            else -> {
                when (label) {
                    0 -> {
                        rf7.d(result)
                        val closable = scope as ClosableScope
                        label = 1
                        // A scope whose closed flag is already set is logged through ErrorLogger.k
                        // and gets null, and ScopeTaskLambda never runs.
                        if (!closable.closed.get()) {
                            return sq7.a(closable.context, ScopeTaskLambda(closable, null, 5), this)
                        }
                        ErrorLogger.k("This scope has already been closed.")
                        return null
                    }

                    1 -> {
                        rf7.d(result)
                        // The task's resumed result goes back to the caller unchanged.
                        return result
                    }

                    else -> {
                        ErrorLogger.k("call to 'resume' before 'invoke' with coroutine");
                        return null
                    }
                }
            }
        }
    }
}
