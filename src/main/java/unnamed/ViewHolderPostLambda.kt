/*
 * Makes one call to a on the holder's l0 object, passing duration as the first or second argument
 * depending on isEnter, and finishes when that call returns or resumes.
 */
package unnamed

import androidx.compose.ui.viewinterop.AndroidViewHolder

class ViewHolderPostLambda(
    val isEnter: Boolean,
    val holder: AndroidViewHolder,
    val duration: Long,
    completion: yt0,
) : pz4(2, completion), bw1 {
    var label : Int = 0
    override fun h(other: Any?, p2: Any?): Any? {
        return (this.u(p2 as yt0, other as tv0) as ViewHolderPostLambda).w(wj5.a)
    }

    /**
     * value is ignored and only the three constructor fields are copied, so every h call starts a
     * fresh instance at label 0.
     */
    override fun u(completion: yt0, value: Any?): yt0 {
        return (ViewHolderPostLambda(
            isEnter,
            holder,
            duration,
            completion
        ))
    }

    override fun w(result: Any?): Any? {
        val enterSuspendFlag = uv0.COROUTINE_SUSPENDED

        if (label == 0) {
            rf7.d(result)
            val animator = holder.l0
            // Exit passes (0, duration) and enter passes (duration, 0); for example, a duration of
            // 300 gives a(0, 300) or a(300, 0). Labels 1 and 2 differ only so that each resume
            // lands in its own branch.
            if (!isEnter) {
                label = 1
                if (animator.a(0L, duration, this) === enterSuspendFlag) {
                    return enterSuspendFlag;
                }
            } else {
                label = 2
                if (animator.a(duration, 0L, this) === enterSuspendFlag) {
                    return enterSuspendFlag;
                }
            }
        } else if (label == 1) {
            rf7.d(result)
        } else if (label == 2) {
            rf7.d(result)
        } else {
            ErrorLogger.k("call to 'resume' before 'invoke' with coroutine");
            return null
        }
        return wj5.a
    }
}
