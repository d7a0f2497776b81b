/*
 * Wraps one Kotlin function so it can serve as an Rx mapper, consumer or predicate. apply returns
 * the function's result as is. test leaves the boolean decision to
 * BluetoothManager.runFilterPredicate with the function and value. accept calls the function and
 * discards its result.
 */
package listening

import com.norvivex.flex.service.bluetooth.BluetoothManager
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

// Adapts a Kotlin function to the Rx function, consumer and predicate interfaces.
class MappingFunction(val function: (Any) -> Any, val kind: Int) : Function<Any, Any>, Consumer<Any>, Predicate<Any> {

    override fun apply(input: Any): Any {
        return this.function(input)
    }

    override fun test(param: Any): Boolean {
        return BluetoothManager.runFilterPredicate(this.function, param)
    }

    override fun accept(v: Any) {
        when (this.kind) {
            0 -> this.function(v)
            1 -> this.function(v)
            3 -> this.function(v)
            4 -> this.function(v)
            5 -> this.function(v)
            6 -> this.function(v)
            7 -> this.function(v)
            else -> this.function(v)
        }
    }
}
