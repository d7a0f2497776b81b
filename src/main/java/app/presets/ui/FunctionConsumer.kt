/*
 * Adapts a Kotlin function to an RxJava Consumer so it can be given to operators such as
 * doOnError, and accept hands each value straight to it.
 */
package app.presets.ui

import io.reactivex.functions.Consumer

// Every kind forwards the value to the wrapped function.
class FunctionConsumer<T>(
    private val function: (T) -> Unit,
    private val kind: Int,
) : Consumer<T> {
    override fun accept(value: T) {
        when (kind) {
            0 -> function(value)
            1 -> function(value)
            2 -> function(value)
            3 -> function(value)
            4 -> function(value)
            5 -> function(value)
            else -> function(value)
        }
    }
}
