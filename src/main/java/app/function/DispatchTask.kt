/*
 * Action whose behaviour is chosen by kind: kind 0 reports success through
 * FunctionReceiver.sendResult, with argument as the action string, and any other kind writes a
 * verbose completion line for an Observable.
 */
package app.function

import android.os.Looper
import app.analytics.Logger2
import app.util.ObservableLogger
import io.reactivex.Observable
import io.reactivex.functions.Action

internal class DispatchTask(private val owner: Any?, private val argument: Any?, private val kind: Int) : Action {

    override fun run() {
        when (kind) {
            // Casts are not checked against kind, so a mismatched owner or argument throws
            // ClassCastException when run.
            0 -> (owner as FunctionReceiver).sendResult(argument as String, true)
            else -> {
                (owner as ObservableLogger.LogTags<*>).let { stringObservable ->
                    (argument as Observable<*>).apply {
                        Logger2.verbose(
                            stringObservable.tag,
                            stringObservable.label +
                                System.identityHashCode(this) +
                                Looper.myLooper() +
                                " onComplete:"
                        )
                    }
                }
            }
        }
    }
}
