package app.channels.ui

import io.reactivex.functions.Function

/**
 * Rx map step of the channel screens: hands each value to [function]; [kind] tells the call sites apart.
 */
internal class MappingFunction<R>(private val function: Function1<*, R>, private val kind: Int) : Function<Any?, R> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any?): R = (function as Function1<Any?, R>).invoke(value)
}
