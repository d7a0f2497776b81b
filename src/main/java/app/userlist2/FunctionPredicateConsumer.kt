/*
 * Routes values through one handler for RxJava filtering and consuming, with kind deciding how
 * accept dispatches. test returns the handler's result as a Boolean for every kind. accept calls
 * the handler directly for kinds 1, 3 and 5 through 11. For kind 4 it passes the handler to
 * BluetoothManager.runFinishAction, and every other kind, such as 0, 2, 12 or a negative value,
 * goes through CallbackInvoker.invokeCallback.
 */
package app.userlist2

import app.audio2.AudioController
import app.callbacks.CallbackInvoker
import connection.GatewayConnection
import app.connection2.NotificationService
import io.reactivex.functions.Consumer
import app.status2.StatusViewModel
import com.norvivex.flex.service.bluetooth.BluetoothManager
import io.reactivex.functions.Predicate

/**
 * One adapter serving both Predicate.test and Consumer.accept over the same handler.
 */
class FunctionPredicateConsumer(
    private val handler: (Any?) -> Any?,
    private val kind: Int,
) : Predicate<Any?>,
    Consumer<Any?> {
    /**
     * Both branches do the same cast, so kind 0 and every other kind filter alike, and a null or
     * non-Boolean result makes the cast throw.
     */
    override fun test(o: Any?): Boolean =
        when (kind) {
            0 ->
                handler(
                    o,
                ) as Boolean
            else ->
                handler(
                    o,
                ) as Boolean
        }

    override fun accept(o: Any?) {
        when (kind) {
            1 ->
                handler(
                    o,
                )
            3 ->
                handler(
                    o,
                )
            // Kind 4 is the only case that hands the function itself, together with the value, to
            // BluetoothManager instead of calling it here.
            4 ->
                BluetoothManager.runFinishAction(handler!!, o)
            5 -> {
                NotificationService.Companion
                handler(
                    o,
                )
            }
            6 ->
                handler(
                    o,
                )
            7 ->
                handler(
                    o,
                )
            8 -> {
                StatusViewModel.visibleRange
                handler(
                    o,
                )
            }
            9 -> {
                AudioController.TAG
                handler(
                    o,
                )
            }
            10 -> {
                GatewayConnection.LONE_WORKER_KEYS
                handler(
                    o,
                )
            }
            11 ->
                handler(
                    o,
                )
            else ->
                CallbackInvoker.invokeCallback(handler, o)
        }
    }
}
