package unnamed

import com.norvivex.flex.features.ptv_call.domain.sip.EllaVelManager

class ActionDispatcher(
    val function: (Any?) -> Any?,
    val kind: Int
) : gq.g_2<Any>, gq.q_2<Any> {
    override fun a(value: Any?): Boolean {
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
