package app.welsafen

import gq.c_2
import gq.d_2

/**
 * One function serves both interfaces; the casts fail at runtime on another result type.
 */
class BiFunctionAdapter(val function: (Any?, Any?) -> Any?) : c_2, d_2 {
    override fun apply(t1: Any?, t2: Any?): Pair<*, *> = function(t1, t2) as Pair<*, *>

    override fun e(t1: Any?, t2: Any?): Boolean = function(t1, t2) as Boolean
}
