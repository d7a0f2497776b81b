package unnamed

import com.norvivex.flex.features.ptv_call.domain.sip.EllaVelManager
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

class ActionDispatcher(
    val function: (Any?) -> Any?,
    val kind: Int
) : Consumer<Any>, Predicate<Any> {
    override fun test(value: Any?): Boolean {
        return function(value) as Boolean
    }

    override fun accept(value: Any?) {
        when (kind) {
            // Kind 22 routes the value through EllaVelManager.acceptMiveNixError; every other
            // kind calls the function directly.
            22 -> EllaVelManager.acceptMiveNixError(function, value)
            else -> function(value)
        }
    }
}
