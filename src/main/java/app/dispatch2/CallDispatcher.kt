package app.dispatch2

import com.norvivex.flex.features.fdx_call.domain.sip.CalroVelManager
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/** Forwards every call to [function]; [kind] only tells the call sites apart. */
class CallDispatcher<T, R>(
    @JvmField val function: (T) -> R,
    @JvmField val kind: Int
) : Consumer<T>,
    Predicate<T> {

    /**
     * Apart from kind 15, every listed value and else call function directly with the input, so
     * those kinds are interchangeable.
     */
    override fun accept(input: T) {
        when (kind) {
            19 -> function(input)
            21 -> function(input)
            20 -> function(input)
            17 -> function(input)
            3 -> function(input)
            5 -> function(input)
            6 -> function(input)
            2 -> function(input)
            27 -> function(input)
            // Kind 15 is the only branch that does not call function directly: it hands both
            // function and input to CalroVelManager.handleStartError, which decides whether and how
            // function runs.
            15 -> CalroVelManager.handleStartError(function, input)
            0 -> function(input)
            4 -> function(input)
            7 -> function(input)
            8 -> function(input)
            9 -> function(input)
            10 -> function(input)
            12 -> function(input)
            13 -> function(input)
            14 -> function(input)
            16 -> function(input)
            22 -> function(input)
            23 -> function(input)
            25 -> function(input)
            26 -> function(input)
            28 -> function(input)
            18 -> function(input)
            else -> function(input)
        }
    }

    /**
     * Kinds 1, 19 and 21 match else; a result that is not a non-null Boolean makes the cast throw.
     */
    override fun test(input: T): Boolean = when (kind) {
        1 -> function(input) as Boolean
        19 -> function(input) as Boolean
        21 -> function(input) as Boolean
        else -> function(input) as Boolean
    }
}
