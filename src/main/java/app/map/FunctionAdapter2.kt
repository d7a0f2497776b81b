/*
 * Wraps an owner object as an RxJava Function whose behaviour is picked by an integer opcode. Each
 * opcode from 0 to 14 casts the owner to a one-argument Kotlin function and returns that
 * function's result for the input. Any other opcode treats the owner as a FeatureManager. In that
 * case it returns true only when readyLatch is non-null and its count is zero or less.
 */
package app.map

import app.features.FeatureManager
import io.reactivex.functions.Function

/**
 * Adapts a Kotlin Function1 to Function; opcodes 0 to 14 all just invoke owner, only the fallback
 * differs.
 */
class FunctionAdapter2(
    private val owner: Any,
    private val opcode: Int,
) : Function<Any?, Any?> {
    override fun apply(source: Any?): Any? {
        // A wrong owner type for the opcode is not caught at construction. It fails only here,
        // with a ClassCastException. In the fallback the source must also be a Long for its cast
        // to pass, although the result depends only on the latch.
        return when (opcode) {
            0 -> (owner as Function1<Any?, Any?>).invoke(source)
            1 -> (owner as Function1<Any?, Any?>).invoke(source)
            2 -> (owner as Function1<Any?, Any?>).invoke(source)
            3 -> (owner as Function1<Any?, Any?>).invoke(source)
            4 -> {
                (owner as Function1<Any?, Any?>).invoke(source)
            }
            5 -> (owner as Function1<Any?, Any?>).invoke(source)
            6 -> (owner as Function1<Any?, Any?>).invoke(source)
            7 -> {
                (owner as Function1<Any?, Any?>).invoke(source)
            }
            8 -> (owner as Function1<Any?, Any?>).invoke(source)
            9 -> (owner as Function1<Any?, Any?>).invoke(source)
            10 -> {
                (owner as Function1<Any?, Any?>).invoke(source)
            }
            11 -> (owner as Function1<Any?, Any?>).invoke(source)
            12 -> (owner as Function1<Any?, Any?>).invoke(source)
            13 -> {
                (owner as Function1<Any?, Any?>).invoke(source)
            }
            14 -> {
                (owner as Function1<Any?, Any?>).invoke(source)
            }
            // Ready once the latch exists and has counted down
            else -> { val fm = owner as FeatureManager; val _x = source as Long; fm.readyLatch?.let { it.count <= 0L } == true }
        }
    }
}
