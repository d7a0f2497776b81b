package listening

import com.norvivex.flex.service.bluetooth.BluetoothManager

// Adapts a Kotlin function to the Rx function, consumer and predicate interfaces.
class MappingFunction(val function: (Any) -> Any, val kind: Int) : gq.o_2<Any, Any>, gq.g_2<Any>, gq.q_2<Any> {

    override fun apply(input: Any): Any {
        return this.function(input)
    }

    /**
     * Filtering is delegated to BluetoothManager with the wrapped function rather than calling it
     * directly.
     */
    override fun a(param: Any): Boolean {
        return BluetoothManager.runFilterPredicate(this.function, param)
    }

    /**
     * Every kind, including unlisted ones such as 2, calls the function the same way.
     */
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
