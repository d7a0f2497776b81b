/*
 * Wraps one Kotlin function so it can serve RxJava both as a Consumer and as a Predicate. accept
 * hands each value to the handler and drops its result. Kind chooses a branch, yet every branch
 * calls handler(o) with the same value, and kind 7 or any unlisted value reaches that call through
 * else. test ignores kind entirely and uses the handler's result as the filter decision.
 */
package app.userlist2

import app.audio2.AudioController
import app.connection.GatewayConnectorImpl
import io.reactivex.functions.Consumer
import app.ptt4.PttManagerImpl
import io.reactivex.functions.Predicate

class FunctionPredicateAdapter(
    private val handler: (Any?) -> Any?,
    private val kind: Int,
) : Consumer<Any?>,
    Predicate<Any?> {
    override fun accept(o: Any?) {
        when (kind) {
            0 ->
                handler(
                    o,
                )
            1 ->
                handler(
                    o,
                )
            2 ->
                handler(
                    o,
                )
            3 ->
                handler(
                    o,
                )
            4 ->
                handler(
                    o,
                )
            5 ->
                handler(
                    o,
                )
            6 ->
                handler(
                    o,
                )
            8 ->
                handler(
                    o,
                )
            9 ->
                handler(
                    o,
                )
            10 -> {
                AudioController.TAG
                handler(
                    o,
                )
            }
            11 -> {
                GatewayConnectorImpl.urlPattern
                handler(
                    o,
                )
            }
            12 -> {
                PttManagerImpl.STATE_IDLE
                handler(
                    o,
                )
            }
            else ->
                handler(
                    o,
                )
        }
    }

    /**
     * Needs the handler to return a non-null Boolean, because a null or any other type makes this
     * cast throw inside the stream.
     */
    override fun test(o: Any?): Boolean =
        handler(
            o,
        ) as Boolean
}
