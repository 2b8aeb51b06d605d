/*
 * Runs one of three suspending actions against the owner's V0 property using a stored time value,
 * chosen by caseIndex. h is the entry point. It gets a fresh instance through u, where cases 0 and
 * 1 copy owner and timeMillis and case 2 takes the time from an ha3 argument, then starts that
 * instance by calling w with wj5.a. w is a two-state machine on label: at 0 it issues the action
 * and sets label to 1 first, so a later resume lands in the label 1 branch. Any other label takes
 * the error path and returns null.
 */
package unnamed

class DelayedActionContinuation : pz4, bw1<Any?, Any?, Any?> {
    /**
     * Holds 0 before the first run and 1 once the action call has been issued; w reads it to tell
     * a first entry from a resume.
     */
    var label: Int = 0

    // Selects which of the merged coroutine bodies this instance runs
    val caseIndex: Int
    val owner: if4
    var timeMillis: Long = 0L

    constructor(owner: if4, timeMillis: Long, completion: yt0<Any?>?, caseIndex: Int) : super(2, completion) {
        this.caseIndex = caseIndex
        this.owner = owner
        this.timeMillis = timeMillis
    }

    override fun h(p1: Any?, p2: Any?): Any? {
        return when (caseIndex) {
            0, 1 -> {
                val scope = p1 as tv0
                (u(p2 as yt0<Any?>?, scope) as DelayedActionContinuation).w(wj5.a)
            }
            else -> {
                // Case 2 takes its time value from the argument's a field rather than from this
                // instance.
                val packed = (p1 as ha3).a
                val completion = p2 as yt0<Any?>?
                val continuation = DelayedActionContinuation(owner, completion)
                continuation.timeMillis = packed
                continuation.w(wj5.a)
            }
        }
    }

    override fun u(completion: yt0<Any?>?, value: Any?): yt0<Any?> {
        return when (caseIndex) {
            0 -> DelayedActionContinuation(owner, timeMillis, completion, 0)
            1 -> DelayedActionContinuation(owner, timeMillis, completion, 1)
            else -> {
                val continuation = DelayedActionContinuation(owner, completion)
                continuation.timeMillis = (value as ha3).a
                continuation
            }
        }
    }

    /**
     * Returns COROUTINE_SUSPENDED when the issued call suspends; otherwise cases 0 and 1 return
     * wj5.a, while case 2 returns whatever r77.a produced.
     */
    override fun w(result: Any?): Any? {
        val caseIndex = this.caseIndex
        var returnValue: Any? = wj5.a
        val owner = this.owner
        val suspended = uv0.COROUTINE_SUSPENDED
        when (caseIndex) {
            0 -> {
                if (this.label != 0) {
                    if (this.label == 1) {
                        rf7.d(result)
                    } else {
                        a20.k("call to 'resume' before 'invoke' with coroutine")
                        returnValue = null
                    }
                } else {
                    rf7.d(result)
                    val logic = owner.V0
                    val action = ff4(this.timeMillis, null)
                    // Set before the call so that a resume after suspension goes straight to the
                    // label 1 branch instead of repeating the action.
                    this.label = 1
                    if (logic.f(o43.UserInput, action, this) == suspended) {
                        returnValue = suspended
                    }
                }
            }
            1 -> {
                if (this.label != 0) {
                    if (this.label == 1) {
                        rf7.d(result)
                    } else {
                        a20.k("call to 'resume' before 'invoke' with coroutine")
                        returnValue = null
                    }
                } else {
                    rf7.d(result)
                    val logic = owner.V0
                    val timeMillis = this.timeMillis
                    this.label = 1
                    if (logic.b(timeMillis, true, this) == suspended) {
                        returnValue = suspended
                    }
                }
            }
            else -> {
                var outcome: Any? = result
                if (this.label != 0) {
                    if (this.label == 1) {
                        rf7.d(result)
                    } else {
                        a20.k("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    rf7.d(result)
                    val timeMillis = this.timeMillis
                    val logic = owner.V0
                    this.label = 1
                    outcome = r77.a(logic, timeMillis, this)
                    if (outcome == suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
        }
        return returnValue
    }

    /**
     * Used only for case 2; timeMillis keeps its default of 0 until the caller assigns the
     * unpacked value, as h and u do right after construction.
     */
    constructor(owner: if4, completion: yt0<Any?>?) : super(2, completion) {
        this.caseIndex = 2
        this.owner = owner
    }
}
