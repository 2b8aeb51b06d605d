/*
 * Starts a PendingRefresh job in scope, then takes the Boolean returned by session.d, resuming at
 * label 1 if d suspends, and passes it to a NotifyChanged job. g builds a new instance and runs it
 * with w, storing the session and the interval argument's a field as delayMillis.
 */
package unnamed

class ScheduledRefreshLambda(
    val scope: tv0,
    val repository: MutableValue,
    val notifier: SettingsSaver,
    completion: yt0,
) : pz4(3, completion), dw1 {
    var label = 0
    var session: xu3? = null
    var delayMillis: Long = 0L

    override fun g(session: Any?, intervalMillis: Any?, p3: Any?): Any? {
        return ScheduledRefreshLambda(scope, repository, notifier, p3 as yt0).apply {
            this.session = session as xu3
            this.delayMillis = (intervalMillis as ha3).a
        }.w(wj5.a)
    }

    override fun w(result: Any?): Any? {
        val suspendFlag = uv0.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                rf7.d(result)
                sh7.c(scope, null, null, PendingRefresh(repository, delayMillis, notifier, null, 5), 3)
                label = 1
                // label is set to 1 before d, so a suspension resumes with the Boolean in result;
                // both paths end in finish.
                val dataChanged: Any? = session!!.d(this)
                if (dataChanged === suspendFlag) return suspendFlag
                return finish(dataChanged as Boolean)
            }

            1 -> {
                rf7.d(result)
                return finish(result as Boolean)
            }

            else -> {
                ErrorLogger.k("call to 'resume' before 'invoke' with coroutine");
                return null
            }
        }
    }

    /**
     * Both paths end here, passing the Boolean to NotifyChanged through sh7.c in the same scope.
     */
    private fun finish(refreshed: Boolean): Any {
        sh7.c(scope, null, null, NotifyChanged(repository, refreshed, notifier, null), 3)
        return wj5.a
    }
}
