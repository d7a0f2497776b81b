/*
 * Adapts an owner to RxJava's Function: kinds 0 to 8 treat it as a one-argument function and
 * return its result, and any other kind treats it as a GatewayRepository that activates with the
 * incoming token.
 */
package app.adapter

import app.dispatch2.GatewayRepository
import io.reactivex.functions.Function

/** Maps a value through [owner]; [kind] selects how [owner] is used. */
class ResultMapper3(@JvmField val owner: Any,
                    @JvmField val kind: Int) : Function<Any?, Any?> {
    override fun apply(response: Any?): Any? {
        when (kind) {
            0 -> return (owner as Function1<Any?, Any?>)(response)
            1 -> return (owner as Function1<Any?, Any?>)(response)
            2 -> return (owner as Function1<Any?, Any?>)(response)
            3 -> return (owner as Function1<Any?, Any?>)(response)
            4 -> return (owner as Function1<Any?, Any?>)(response)
            5 -> return (owner as Function1<Any?, Any?>)(response)
            6 -> return (owner as Function1<Any?, Any?>)(response)
            7 -> return (owner as Function1<Any?, Any?>)(response)
            8 -> return (owner as Function1<Any?, Any?>)(response)
            else -> {
                val repository = owner as GatewayRepository
                val token = response as String
                val lwpApi = repository.lwpApi
                // Yields null rather than an activation result when the repository has no lwpApi.
                return lwpApi?.activate(token)
            }
        }
    }
}
