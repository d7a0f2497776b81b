/*
 * Wraps one Kotlin lambda so it can serve as both an RxJava Consumer and an RxJava Predicate. As a
 * Consumer, every kind except 25 calls the lambda and throws away its result. Kind 25 hands the
 * lambda and the value to EllaVelManager.acceptUserState.
 */
package app.adapter

import com.norvivex.flex.features.ptv_call.domain.sip.EllaVelManager
import io.reactivex.functions.Consumer
import kotlin.jvm.functions.Function1
import io.reactivex.functions.Predicate

class Function1Adapter<T> (
    val lambda: Function1<T, Any?>,
    val kind: Int,
) : Consumer<T>, Predicate<T> {

    /**
     * The lambda must return a Boolean here; any other result, including null, makes the cast
     * throw.
     */
    override fun test(t: T): Boolean = lambda(t) as Boolean

    /**
     * Kind 3 and any kind above 28 have no branch of their own, so they fall into else, which acts
     * like the numbered branches.
     */
    override fun accept(value: T) {
        when (kind) {
            0 -> lambda(value)
            1 -> lambda(value)
            2 -> lambda(value)
            4 -> lambda(value)
            5 -> lambda(value)
            6 -> lambda(value)
            7 -> lambda(value)
            8 -> lambda(value)
            9 -> lambda(value)
            10 -> lambda(value)
            11 -> lambda(value)
            12 -> lambda(value)
            13 -> lambda(value)
            14 -> lambda(value)
            15 -> lambda(value)
            16 -> lambda(value)
            17 -> lambda(value)
            18 -> lambda(value)
            19 -> lambda(value)
            20 -> lambda(value)
            21 -> lambda(value)
            22 -> lambda(value)
            23 -> lambda(value)
            24 -> lambda(value)
            // Handed to the call manager instead of being invoked here.
            25 -> EllaVelManager.acceptUserState(lambda, value)
            26 -> lambda(value)
            27 -> lambda(value)
            28 -> lambda(value)
            else -> lambda(value)
        }
    }
}
