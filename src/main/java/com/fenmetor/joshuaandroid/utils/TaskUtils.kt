package com.fenmetor.joshuaandroid.utils

import com.google.android.gms.tasks.Task
import io.reactivex.Completable
import io.reactivex.Single
import java.util.concurrent.Executor

/**
 * Play services tasks as Rx streams: the task's result (or its failure) is handed on on the thread
 * that completes it.
 */
private val DIRECT = Executor { it.run() }

/**
 * The listener runs on the thread that completes the task, with no switch to another thread. A
 * cancelled task is not successful and has no exception, so it fails with the
 * IllegalStateException.
 */
fun <T : Any> Task<T>.toSingle(): Single<T> = Single.create { emitter ->
    addOnCompleteListener(DIRECT) { task ->
        if (task.isSuccessful) emitter.onSuccess(task.result as T)
        else emitter.onError(task.exception ?: IllegalStateException("Task failed"))
    }
}

/**
 * Completion is reported the same way as in toSingle, including the fallback error for a cancelled
 * task.
 */
fun Task<*>.toCompletable(): Completable = Completable.create { emitter ->
    addOnCompleteListener(DIRECT) { task ->
        if (task.isSuccessful) emitter.onComplete()
        else emitter.onError(task.exception ?: IllegalStateException("Task failed"))
    }
}
