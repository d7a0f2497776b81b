/*
 * Adapts a one-argument Kotlin function to RxJava's Function interface and returns the function's
 * result for each item. The type code selects a when branch, but all branches, including else,
 * make the same call, so any type value gives the same result.
 */
package app.dispatch2

import io.reactivex.functions.Function

/**
 * Mapping function that forwards to the wrapped function; [type] tells the call sites apart.
 */
class MappingFunction4(@JvmField val value: Function1<Any?, *>, @JvmField val type: Int) : Function<Any?, Any?> {
    override fun apply(obj: Any?): Any? {
        // Adding a new code needs no new branch, because the else already forwards it.
        when (type) {
            8 -> return value.invoke(obj)
            22 -> return value.invoke(obj)
            12 -> return value.invoke(obj)
            14 -> return value.invoke(obj)
            1 -> return value.invoke(obj)
            17 -> return value.invoke(obj)
            18 -> return value.invoke(obj)
            6 -> return value.invoke(obj)
            15 -> return value.invoke(obj)
            0 -> return value.invoke(obj)
            2 -> return value.invoke(obj)
            13 -> return value.invoke(obj)
            4 -> return value.invoke(obj)
            5 -> return value.invoke(obj)
            21 -> return value.invoke(obj)
            11 -> return value.invoke(obj)
            9 -> return value.invoke(obj)
            19 -> return value.invoke(obj)
            20 -> return value.invoke(obj)
            3 -> return value.invoke(obj)
            16 -> return value.invoke(obj)
            7 -> return value.invoke(obj)
            10 -> return value.invoke(obj)
            else -> return value.invoke(obj)
        }
    }
}
