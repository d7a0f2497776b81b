/*
 * Keeps the current call state and drives the LEDs from it. The default state stops blinking and
 * lights every LED, and any other state starts a one-second blink; MiveNixBase.handle calls
 * setState.
 */
package app.ptt3

import app.analytics.AutoTagLogger
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign

class StateController(
    private val context: PttContext
)  {

    var state: CallState = CallState.DefaultState
        private set

    fun setState(value: CallState) {
        this.state = value

        when(value) {
            CallState.DefaultState -> {
                // Disposes every blink interval first; otherwise a timer would switch the LEDs off
                // again after enableAll.
                context.disposables.clear()

                context.controller.enableAll()
            }
            else -> updateColor(value)
        }
    }

    private fun updateColor(value: CallState) {
        AutoTagLogger.debug { "updateColor ${value.color}" }

        // blink: even ticks show the state's color, odd ticks switch all off
        Observable.interval(1, TimeUnit.SECONDS, context.schedulers.io2())
            .subscribe { tick: Long ->
                if (tick % 2 == 0L) {
                    // Tick 0 at one second lights the color and tick 1 turns everything off, so
                    // one blink cycle lasts two seconds.
                    context.controller.setColor(context.state.color)
                } else {
                    context.controller.disableAll()
                }
            }
            .apply {
            context.disposables.plusAssign(this)
        }
    }
}
