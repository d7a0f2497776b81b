/*
 * Adapts a two-argument function to an RxJava BiFunction. The result is cast to PinListState for
 * kind 0 and to BluetoothInteractor.BtState for any other kind.
 */
package app.listeners

import com.norvivex.flex.service.bluetooth.BluetoothInteractor
import io.reactivex.functions.BiFunction

internal class StateCombiner(
    private val function: (Any, Any) -> Any,
    private val kind: Int,
) : BiFunction<Any, Any, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(pinItems: Any, searchQuery: Any): Any {
        return when (kind) {
            0 -> function(pinItems, searchQuery) as PinListState
            else -> function(pinItems, searchQuery) as BluetoothInteractor.BtState
        }
    }
}
