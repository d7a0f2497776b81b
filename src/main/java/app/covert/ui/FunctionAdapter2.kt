/*
 * Holds one object of unknown type and exposes it as an RxJava Predicate, Function, BiFunction or
 * Function3, casting it on each call to whatever that method needs. hoursType chooses the branch
 * in test and in the one-argument apply, while the two- and three-argument apply ignore it. When
 * hoursType does not match the held object's real type, the call fails with ClassCastException.
 */
package app.covert.ui

import adapter.AdapterDataChangedEvent
import fall.FallConfig
import app.util.ViewPresenter
import app.provider.UserManager
import text.TextResolverHost
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

/**
 * Function → 다중 인터페이스 어댑터
 */
class FunctionAdapter2(
    val function: Any,
    val hoursType: Int, // 타입 구분자
) : Predicate<Any?>,
    BiFunction<Any?, Any?, Any?>,
    Function<Any?, Any?>,
    io.reactivex.functions.Function3<Any?, Any?, Any?, Any?> {

    /**
     * Type 0 matches a Triple whose first element equals the current user's id. Type 3 is true
     * when the value exceeds the threshold: with a threshold of 2.5, an input of 3.0 gives true
     * and 2.5 gives false. Every other type compares by identity with the wrapper's view.
     */
    override fun test(o: Any?): Boolean = when (hoursType) {
        0 -> (function as UserManager).let { fn ->
            val (userId, _, _) = o as Triple<*, *, *>
            (userId as Int) == fn.currentUser.userId
        }

        3 -> (function as FallConfig).let { fn ->
            (o as Double) > fn.threshold
        }

        else -> {
            val wrapper = function as ViewPresenter.UntilDetachTransformer<*>
            wrapper.view === o
        }
    }

    override fun apply(o: Any?, o2: Any?, o3: Any?): Any? = (function as Function3<Any?, Any?, Any?, Any?>).invoke(o, o2, o3)

    override fun apply(o: Any?, o2: Any?): Any? = (function as Function2<Any?, Any?, Any?>).invoke(o, o2)

    /**
     * Types 0 to 16 invoke the held function directly; any other type resolves the input as a
     * string, yielding null when no resolver is set.
     */
    override fun apply(o: Any?): Any? = when (hoursType) {
        0 -> (function as Function1<Any?, Any?>).invoke(o)
        1 -> (function as Function1<Any?, Any?>).invoke(o)
        2 -> (function as Function1<Any?, Any?>).invoke(o)
        3 -> (function as Function1<Any?, Any?>).invoke(o)
        4 -> (function as Function1<Any?, Any?>).invoke(o)
        5 -> (function as Function1<Any?, Any?>).invoke(o)
        6 -> (function as Function1<Any?, Any?>).invoke(o)
        7 -> (function as Function1<Any?, Any?>).invoke(o)
        8 -> (function as Function1<Any?, Any?>).invoke(o)
        9 -> (function as Function1<Any?, Any?>).invoke(o)
        10 -> (function as Function1<Any?, Any?>).invoke(o)
        11 -> (function as Function1<Any?, Any?>).invoke(o)
        12 -> (function as Function1<Any?, Any?>).invoke(o)
        13 -> (function as Function1<Any?, Any?>).invoke(o)
        14 -> (function as Function1<Any?, Any?>).invoke(o)
        15 -> (function as Function1<Any?, Any?>).invoke(o)
        16 -> (function as Function1<Any?, Any?>).invoke(o)

        else -> (function as TextResolverHost).resolver?.resolve(o as String)
    }

    /**
     * Reports the exception by wrapping it in an ErrorEvent and firing it on the held event
     * source.
     */
    fun onFailure(th: Exception) {
        (function as AdapterDataChangedEvent).fire(AdapterDataChangedEvent.ErrorEvent(th))
    }
}
