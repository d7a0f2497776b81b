package unnamed

import com.norvivex.flex.features.ptv_call.domain.sip.EllaVelManager
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

class ActionPredicateDispatcher(
    val function: (Any?) -> Any?,
    val kind: Int
) : Consumer<Any>, Predicate<Any> {
    override fun test(value: Any?): Boolean {
        return when (kind) {
            // Only kind 4 casts the function result to Boolean; other kinds delegate to
            // EllaVelManager.testFilter.
            4 -> function(value) as Boolean
            else -> EllaVelManager.testFilter(function, value)
        }
    }

    override fun accept(value: Any?) {
        function(value)
    }
}
