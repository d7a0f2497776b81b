/*
 * Adapts a typed one-argument Kotlin function to an RxJava Consumer of the same element type T, so
 * the value keeps its static type instead of being widened to Any?.
 */
package app.handlers2

import io.reactivex.functions.Consumer

/**
 * Every code calls the function directly.
 */
class GattDispatchAdapter<T>(val function: Function1<T, Any?>, val type: Int) : Consumer<T> {
    override fun accept(value: T) {
        // The function's return value is discarded, so whatever it returns, null included, has no
        // effect on the stream.
        when (type) {
            9 -> {
                function.invoke(value)
            }
            8 -> {
                function.invoke(value)
            }
            7 -> {
                function.invoke(value)
            }
            6 -> {
                function.invoke(value)
            }
            5 -> {
                function.invoke(value)
            }
            4 -> {
                function.invoke(value)
            }
            3 -> {
                function.invoke(value)
            }
            2 -> {
                function.invoke(value)
            }
            1 -> {
                function.invoke(value)
            }
            else -> {
                function.invoke(value)
            }
        }
    }
}
