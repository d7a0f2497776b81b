package app.adapter

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/** Wraps [function] as a consumer or a predicate; [kind] tells the call sites apart. */
class DoOnNextAction(@JvmField val function: Function1<Any?, Any?>,
                     @JvmField val kind: Int) : Consumer<Any?>, Predicate<Any?> {
    /**
     * Every branch, including the else branch for kinds not listed, makes the same single call and
     * drops its result. So [kind] never changes what accept does, and only the side effects of
     * [function] matter. Exceptions from [function] pass straight to the caller.
     */
    override fun accept(t: Any?) {
        when (kind) {
            // The return value is ignored because a consumer has nothing to hand back.
            0 -> function(t)
            1 -> {
                val f: Function1<Any?, Any?> = function
                f(t)
            }
            2 -> {
                val f: Function1<Any?, Any?> = function
                f(t)
            }
            3 -> {
                val f: Function1<Any?, Any?> = function
                f(t)
            }
            4 -> {
                val f: Function1<Any?, Any?> = function
                f(t)
            }
            5 -> {
                val f: Function1<Any?, Any?> = function
                f(t)
            }
            6 -> {
                val f: Function1<Any?, Any?> = function
                f(t)
            }
            7 -> {
                val f: Function1<Any?, Any?> = function
                f(t)
            }
            8 -> {
                val f: Function1<Any?, Any?> = function
                f(t)
            }
            9 -> {
                val f: Function1<Any?, Any?> = function
                f(t)
            }
            10 -> {
                val f: Function1<Any?, Any?> = function
                f(t)
            }
            11 -> {
                val f: Function1<Any?, Any?> = function
                f(t)
            }
            12 -> {
                val f: Function1<Any?, Any?> = function
                f(t)
            }
            13 -> {
                val f: Function1<Any?, Any?> = function
                f(t)
            }
            14 -> {
                val f: Function1<Any?, Any?> = function
                f(t)
            }
            15 -> {
                val f: Function1<Any?, Any?> = function
                f(t)
            }
            17 -> {
                val f: Function1<Any?, Any?> = function
                f(t)
            }
            18 -> {
                val f: Function1<Any?, Any?> = function
                f(t)
            }
            19 -> {
                val f: Function1<Any?, Any?> = function
                f(t)
            }
            20 -> {
                val f: Function1<Any?, Any?> = function
                f(t)
            }
            21 -> {
                val f: Function1<Any?, Any?> = function
                f(t)
            }
            22 -> {
                val f: Function1<Any?, Any?> = function
                f(t)
            }
            23 -> {
                val f: Function1<Any?, Any?> = function
                f(t)
            }
            24 -> {
                val f: Function1<Any?, Any?> = function
                f(t)
            }
            26 -> {
                val f: Function1<Any?, Any?> = function
                f(t)
            }
            27 -> {
                val f: Function1<Any?, Any?> = function
                f(t)
            }
            28 -> {
                val f: Function1<Any?, Any?> = function
                f(t)
            }
            else -> {
                val f: Function1<Any?, Any?> = function
                f(t)
            }
        }
    }

    /**
     * [function] must return a Boolean here. A null or any other type makes the cast throw instead
     * of yielding false.
     */
    override fun test(t: Any?): Boolean {
        when (kind) {
            // Kind 16 and every other kind run the same call and cast.
            16 -> {
                val f: Function1<Any?, Any?> = function
                return f(t) as Boolean
            }
            else -> {
                val f: Function1<Any?, Any?> = function
                return f(t) as Boolean
            }
        }
    }
}
