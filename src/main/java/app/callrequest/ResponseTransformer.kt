/*
 * Follows the same pattern as ResponseMapper with one fewer function case. Types 0 through 14
 * invoke target as a one-argument function on the input. Every other type, negative or 15 and up,
 * casts target to GatewayRepository and input to String, and returns the client's ping for that
 * string.
 */
package app.callrequest

import io.reactivex.functions.Function
import app.dispatch2.GatewayRepository

/**
 * Applies the wrapped function selected by [type]; the last case fetches through the gateway client.
 */
@Suppress("UNCHECKED_CAST")
class ResponseTransformer(val target: Any?, val type: Int) : Function<Any?, Any?> {

    override fun apply(input: Any?): Any? {
        // Each branch casts target itself, so the type chosen at construction must match the
        // object passed as target, or apply throws when first called.
        when (type) {
            0 -> {
                val function = target as Function1<Any?, Any?>
                return function.invoke(input)
            }
            1 -> {
                val function = target as Function1<Any?, Any?>
                return function.invoke(input)
            }
            2 -> {
                val function = target as Function1<Any?, Any?>
                return function.invoke(input)
            }
            3 -> {
                val function = target as Function1<Any?, Any?>
                return function.invoke(input)
            }
            4 -> {
                val function = target as Function1<Any?, Any?>
                return function.invoke(input)
            }
            5 -> {
                val function = target as Function1<Any?, Any?>
                return function.invoke(input)
            }
            6 -> {
                val function = target as Function1<Any?, Any?>
                return function.invoke(input)
            }
            7 -> {
                val function = target as Function1<Any?, Any?>
                // Example: type 7 wrapping a function that uppercases a string maps "ab" to "AB",
                // like every other listed type.
                return function.invoke(input)
            }
            8 -> {
                val function = target as Function1<Any?, Any?>
                return function.invoke(input)
            }
            9 -> {
                val function = target as Function1<Any?, Any?>
                return function.invoke(input)
            }
            10 -> {
                val function = target as Function1<Any?, Any?>
                return function.invoke(input)
            }
            11 -> {
                val function = target as Function1<Any?, Any?>
                return function.invoke(input)
            }
            12 -> {
                val function = target as Function1<Any?, Any?>
                return function.invoke(input)
            }
            13 -> {
                val function = target as Function1<Any?, Any?>
                return function.invoke(input)
            }
            14 -> {
                val function = target as Function1<Any?, Any?>
                return function.invoke(input)
            }
            else -> {
                // Type 15 already arrives here, whereas ResponseMapper still treats 15 as a
                // function case, so the same number selects different behaviour in the two
                // classes.
                val repository = target as GatewayRepository
                // A null or non-String input makes this cast throw before any ping is attempted.
                val name = input as String
                // The token goes to the REST link's ping, the connection check.
                return repository.client.ping(name)
            }
        }
    }
}
