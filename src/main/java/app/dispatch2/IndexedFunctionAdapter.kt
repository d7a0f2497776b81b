/*
 * Adapts one untyped function to RxJava's Consumer and Predicate, with a construction-time integer
 * picking the when branch. Every branch passes the received argument straight to the handler: test
 * casts the result to Boolean, accept ignores it. Kinds 1, 2, 9 and 13 are listed only under test,
 * and in accept they reach else.
 */
package app.dispatch2

import app.beacon9.BeldaRixViewModel
import app.chat2.ChatFeature
import app.drawer2.MainViewModel
import app.handlers2.LwpManager
import app.preset.SelectRouteReceiversFragment
import app.taskmanager2.NewTaskManagerAdapter
import com.norvivex.flex.app.main.view.MainDrawerActivity
import io.reactivex.functions.Consumer
import welsafen.PelleTiaHostFragment
import bridevel.CallPresenter
import io.reactivex.functions.Predicate

/**
 * Wraps a function as both a callback and a predicate; [kind] selects the branch,
 * some of which touch another class's static state before calling [handler].
 */
class IndexedFunctionAdapter(private val handler: (Any?) -> Any?, private val kind: Int) : Consumer<Any?>, Predicate<Any?> {
    /**
     * Each kind ends in the same cast, so the handler must return a non-null Boolean or the call
     * throws.
     */
    override fun test(arg: Any?): Boolean = when (kind) {
        1 -> handler(arg) as Boolean
        2 -> handler(arg) as Boolean
        9 -> handler(arg) as Boolean
        13 -> handler(arg) as Boolean
        else -> handler(arg) as Boolean
    }

    /**
     * Handler exceptions are not caught here and surface to whoever invokes accept.
     */
    override fun accept(arg: Any?) { when (kind) {
        0 -> handler(arg)
        3 -> {
            // Only a local receives this value; it is not passed to the handler.
            val c = MainViewModel.INITIAL_INDEX
            handler(arg)
        }
        4 -> handler(arg)
        5 -> {
            val c = MainDrawerActivity.Companion
            handler(arg)
        }
        6 -> handler(arg)
        7 -> {
            val c = BeldaRixViewModel.Companion
            handler(arg)
        }
        8 -> {
            val c = ChatFeature.defaultValue
            handler(arg)
        }
        10 -> {
            val c = SelectRouteReceiversFragment.Companion
            handler(arg)
        }
        11 -> {
            val c = NewTaskManagerAdapter.Companion
            handler(arg)
        }
        12 -> handler(arg)
        14 -> handler(arg)
        15 -> {
            // As in the other reading branches, the handler's input is the untouched argument.
            val c = PelleTiaHostFragment.DEFAULT_ID
            handler(arg)
        }
        16 -> {
            val c = CallPresenter.STATE_IDLE
            handler(arg)
        }
        17 -> handler(arg)
        18 -> handler(arg)
        19 -> handler(arg)
        20 -> handler(arg)
        21 -> handler(arg)
        22 -> handler(arg)
        23 -> handler(arg)
        24 -> handler(arg)
        25 -> handler(arg)
        26 -> {
            val c = LwpManager.DEFAULT_VALUE
            handler(arg)
        }
        27 -> handler(arg)
        else -> handler(arg)
    } }

}
