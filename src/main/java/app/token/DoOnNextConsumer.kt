package app.token

import io.reactivex.functions.Consumer

/**
 * Wraps a function as an Rx consumer; [kind] names the call site that created it.
 */
class DoOnNextConsumer(
    val function: (Any?) -> Any?,
    val kind: Int
) : Consumer<Any?> {

    override fun accept(value: Any?) {
        function(value)
    }
}
