package app.messaging

import io.reactivex.functions.Consumer

/**
 * [Consumer] that forwards every value to [handler]. [kind] only tells apart
 * the places that share this class; each kind does the same.
 */
class ConsumerDispatcher(
    private val handler: (Any?) -> Unit,
    private val kind: Int,
) : Consumer<Any?> {

    /**
     * Every kind calls the handler identically, so kind never changes behavior.
     */
    public override fun accept(value: Any?) {
        when (kind) {
            0 -> handler(value)
            1 -> handler(value)
            2 -> handler(value)
            3 -> handler(value)
            4 -> handler(value)
            else -> handler(value)
        }
    }
}
