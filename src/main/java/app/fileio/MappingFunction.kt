package app.fileio

import io.reactivex.SingleSource
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * kind fixes the expected result type. A mapper whose result does not match throws
 * ClassCastException.
 */
@Suppress("UNCHECKED_CAST")
class MappingFunction(private val mapper: (Any?) -> Any?, private val kind: Int) : Function<Any?, Any?> {
    override fun apply(p0: Any?): Any? {
        when (kind) {
            0 -> return mapper(p0) as ConnectionStatus
            1 -> return mapper(p0) as ObservableSource<*>
            2 -> {
                return mapper(p0) as SingleSource<*>
            }

            3 -> return mapper(p0) as ObservableSource<*>
            4 -> return mapper(p0) as ObservableSource<*>
            5 -> {
                return mapper(p0) as ObservableSource<*>
            }

            6 -> return mapper(p0) as ObservableSource<*>
            7 -> return mapper(p0) as Boolean
            8 -> return mapper(p0) as ObservableSource<*>
            9 -> {
                return mapper(p0) as ObservableSource<*>
            }

            else -> {
                return mapper(p0) as Boolean
            }
        }
    }
}
