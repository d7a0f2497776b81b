package app.common

import io.reactivex.functions.BiPredicate

/**
 * Shared helpers of the text inputs.
 */
object Utils {

    /**
     * Two texts count as the same when they are equal, so an input reports a text only when it
     * changed.
     */
    @JvmField
    val DEFAULT_COMPARER: BiPredicate<String, String> = BiPredicate { first, second -> first == second }
}
