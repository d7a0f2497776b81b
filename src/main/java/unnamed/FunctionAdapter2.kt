/*
 * Wraps one untyped function so it can act as an RxJava Consumer, Predicate or Function; test
 * requires the function to return a Boolean, or the cast throws.
 */
package unnamed

import com.norvivex.flex.features.ptv_call.domain.sip.EllaVelManager
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

class FunctionAdapter2(
    private val function: (Any?) -> Any?,
    private val actionId: Int
) : Consumer<Any?>, Predicate<Any?>, Function<Any?, Any?> {
    override fun test(value: Any?): Boolean = function(value) as Boolean

    override fun accept(value: Any?) {
        // actionId changes only accept; test and apply always call the function directly.
        when (actionId) {
            // Id 24 goes through EllaVelManager.invokeListener instead of a direct call.
            24 -> EllaVelManager.invokeListener(function, value)
            else -> function(value)
        }
    }

    override fun apply(value: Any?): Any? = function(value)
}
