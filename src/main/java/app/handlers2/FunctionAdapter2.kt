/*
 * Wraps one untyped function so that it can serve as both an RxJava Consumer and an RxJava
 * Predicate. accept dispatches on kind: kind 3 passes the function and the value to
 * SonimBroadcastReceiver.acceptYellowUpValue, and every other kind calls the function directly.
 */
package app.handlers2

import app.audio2.AudioController
import app.emergency2.EmergencyManager
import com.norvivex.flex.service.hardware.sonim.SonimBroadcastReceiver
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

class FunctionAdapter2(
    val function: (Any?) -> Any?,
    val kind: Int
) : Consumer<Any?>, Predicate<Any?> {
    /**
     * The function must return a non-null Boolean here, because any other result makes the cast
     * throw a ClassCastException.
     */
    override fun test(value: Any?): Boolean =
        function(value) as Boolean

    override fun accept(value: Any?) {
        when (kind) {
            0 -> function(value)
            1 -> function(value)
            2 -> function(value)
            3 -> SonimBroadcastReceiver.acceptYellowUpValue(function, value)
            4 -> {
                val tag = AudioController.TAG
                function(value)
            }
            5 -> function(value)
            6 -> {
                val state = EmergencyManager.DEFAULT_STATE
                function(value)
            }
            else -> function(value)
        }
    }
}
