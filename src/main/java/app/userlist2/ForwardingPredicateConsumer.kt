/*
 * Lets one Kotlin function serve as an RxJava Consumer or Predicate; accept ignores the function's
 * result, while test reads it as the answer.
 */
package app.userlist2

import io.reactivex.functions.Consumer
import com.norvivex.flex.service.bluetooth.BluetoothManager
import io.reactivex.functions.Predicate

class ForwardingPredicateConsumer<T>(
    private val function: (T) -> Any?,
    private val mode: Int,
) : Consumer<T>, Predicate<T> {
    override fun accept(input: T) {
        // Mode 6 hands the value over through BluetoothManager.
        if (mode == 6) {
            BluetoothManager.forwardEvent(function, input)
        } else {
            function(input)
        }
    }

    /**
     * The function must return a non-null Boolean here, or the cast throws.
     */
    override fun test(input: T): Boolean =
        function(input) as Boolean
}
