package app.token

import io.reactivex.functions.Consumer

/**
 * Wraps a function as an Rx consumer, used for error callbacks; [kind] names the call site that
 * created it.
 */
class ConsumerAction(
    val function: (Any?) -> Any?,
    val kind: Int
) : Consumer<Any?> {

    override fun accept(value: Any?) {
        function(value)
    }
}
