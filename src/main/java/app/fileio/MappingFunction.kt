package app.fileio

import cq.q_2
import cq.w_2
import gq.o_2

/**
 * kind fixes the expected result type. A mapper whose result does not match throws
 * ClassCastException.
 */
@Suppress("UNCHECKED_CAST")
class MappingFunction(private val mapper: (Any?) -> Any?, private val kind: Int) : o_2 {
    override fun apply(p0: Any?): Any? {
        when (kind) {
            0 -> return mapper(p0) as ConnectionStatus
            1 -> return mapper(p0) as q_2
            2 -> {
                return mapper(p0) as w_2
            }

            3 -> return mapper(p0) as q_2
            4 -> return mapper(p0) as q_2
            5 -> {
                return mapper(p0) as q_2
            }

            6 -> return mapper(p0) as q_2
            7 -> return mapper(p0) as Boolean
            8 -> return mapper(p0) as q_2
            9 -> {
                return mapper(p0) as q_2
            }

            else -> {
                return mapper(p0) as Boolean
            }
        }
    }
}
