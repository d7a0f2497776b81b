package com.mapbox.android.telemetry

import app.diff2.SchedulerProvider
import io.reactivex.Observable

/**
 * The project's own stream helper that stands under the telemetry package name: the pin dialog's
 * state reaches the view on the main thread.
 */
object MainThreadStreams {
    /** [source] observed on the main-thread scheduler of [schedulers]; [operator] names the step for logs. */
    @JvmStatic
    fun <T : Any> observeOnMainThread(schedulers: SchedulerProvider, source: Observable<T>, operator: String): Observable<T> =
        source.observeOn(schedulers.mainThread())
}
