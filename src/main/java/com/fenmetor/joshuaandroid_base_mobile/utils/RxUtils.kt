/*
 * Static Rx helpers, callable from Java through `@JvmStatic`. They cover disposing, replacing a
 * `CompositeDisposable`, building observers and `BiConsumer`s that only log through a shared
 * logger, and running a `Runnable` on a given scheduler.
 */
package com.fenmetor.joshuaandroid_base_mobile.utils

import i8.throwErrorSafe
import io.reactivex.Observer
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiConsumer
import j8.TAG

object RxUtils {

        @JvmStatic
        fun dispose(disposable: Disposable?) {
            u6.dispose(disposable)
        }

    /**
     * Fetched once, when `RxUtils` is first initialized, so the base component must be reachable
     * by then.
     */
    private val sLogger = j7.getBaseComponent().getLogger()

    /**
     * Always returns a new empty composite, which callers must store in place of the old one. For
     * example, passing null just yields a fresh instance.
     */
    @JvmStatic
    fun disposeAndRecreate(disposable: CompositeDisposable?): CompositeDisposable {
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
        return CompositeDisposable()
    }

    @JvmStatic
    fun <T> logRxBiConsumer(tag: String?, method: String): BiConsumer<T, Throwable> {
        // Meant for `Single.subscribe(BiConsumer)`, where exactly one of `o` and `e` is non-null.
        // The success value is logged under the label onNext.
        return BiConsumer { o, e ->
            if (e == null) {
                sLogger.d(tag, "$method onNext() result: $o")
            } else {
                sLogger.e(tag, "$method onError() ERROR: ", e)
            }
        }
    }

    @JvmStatic
    fun <T> logRxObserver(tag: String?, method: String): Observer<T> {
        // Logs every callback and keeps no reference to the `Disposable`, so it cannot cancel
        // anything itself.
        return object : Observer<T> {
            override fun onSubscribe(d: Disposable) {
                sLogger.d(tag, "$method onSubscribe() disposable: $d")
            }

            override fun onNext(o: T) {
                sLogger.d(tag, "$method onNext() result: $o")
            }

            override fun onError(e: Throwable) {
                sLogger.e(tag, "$method onError() ERROR: $e")
            }

            override fun onComplete() {
                sLogger.d(tag, "$method onComplete()")
            }
        }
    }

    @JvmStatic
    fun runOnUiThread(uiThread: Scheduler, runnable: Runnable): Disposable {
        return Single.fromCallable {
            runnable.run()
            // Returns true because an RxJava 2 `Single` may not emit null. The value itself is
            // ignored.
            true
        }.subscribeOn(uiThread)
            .subscribe { _, e ->
                if (e != null) {
                    throwErrorSafe(
                        RxUtils.TAG, "runOnUiThread() ERROR", e
                    )
                }
            }
    }
}
