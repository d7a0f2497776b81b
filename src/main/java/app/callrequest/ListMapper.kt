/*
 * Adapts a Kotlin one-argument function to RxJava's Function interface so it can be passed to
 * operators such as map. The type value only picks a when branch. All twenty branches, the else
 * included, cast the stored function to Function1<Any?, Any?> and return its result on the input,
 * so two mappers with the same function behave identically whatever their types.
 */
package app.callrequest

import io.reactivex.functions.Function

/**
 * Applies [function]; every [type] behaves the same way.
 */
@Suppress("UNCHECKED_CAST")
class ListMapper(val function: Function1<*, *>, val type: Int) : Function<Any?, Any?> {

    override fun apply(input: Any?): Any? {
        // Example: with a function that adds one to an Int, type 0, type 12 and type 99 all map 4
        // to 5.
        when (type) {
            0 -> {
                // The cast is unchecked because generic types are erased, so it cannot fail here;
                // an input of the wrong type fails only once the function itself uses it.
                val function = this.function as Function1<Any?, Any?>
                return function.invoke(input)
            }
            1 -> {
                val function = this.function as Function1<Any?, Any?>
                return function.invoke(input)
            }
            2 -> {
                val function = this.function as Function1<Any?, Any?>
                return function.invoke(input)
            }
            3 -> {
                val function = this.function as Function1<Any?, Any?>
                return function.invoke(input)
            }
            4 -> {
                val function = this.function as Function1<Any?, Any?>
                return function.invoke(input)
            }
            5 -> {
                val function = this.function as Function1<Any?, Any?>
                return function.invoke(input)
            }
            6 -> {
                val function = this.function as Function1<Any?, Any?>
                return function.invoke(input)
            }
            7 -> {
                val function = this.function as Function1<Any?, Any?>
                return function.invoke(input)
            }
            // A null input is handed to the function unchanged, and whether that succeeds depends
            // only on the function.
            8 -> {
                val function = this.function as Function1<Any?, Any?>
                return function.invoke(input)
            }
            9 -> {
                val function = this.function as Function1<Any?, Any?>
                return function.invoke(input)
            }
            10 -> {
                val function = this.function as Function1<Any?, Any?>
                return function.invoke(input)
            }
            11 -> {
                val function = this.function as Function1<Any?, Any?>
                return function.invoke(input)
            }
            12 -> {
                val function = this.function as Function1<Any?, Any?>
                return function.invoke(input)
            }
            13 -> {
                val function = this.function as Function1<Any?, Any?>
                return function.invoke(input)
            }
            14 -> {
                val function = this.function as Function1<Any?, Any?>
                return function.invoke(input)
            }
            15 -> {
                val function = this.function as Function1<Any?, Any?>
                return function.invoke(input)
            }
            16 -> {
                val function = this.function as Function1<Any?, Any?>
                return function.invoke(input)
            }
            17 -> {
                val function = this.function as Function1<Any?, Any?>
                return function.invoke(input)
            }
            18 -> {
                val function = this.function as Function1<Any?, Any?>
                return function.invoke(input)
            }
            else -> {
                // Negative types and any type above 18 end here, with the same result as every
                // listed case.
                val function = this.function as Function1<Any?, Any?>
                return function.invoke(input)
            }
        }
    }
}
