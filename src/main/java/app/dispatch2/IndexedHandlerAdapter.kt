/*
 * Exposes one untyped function as both an RxJava Consumer and Predicate, branching on an integer
 * given at construction. In every branch the handler gets the unchanged argument; test returns its
 * result cast to Boolean, and accept discards it. Only kind 1 has its own test branch, and kinds 1
 * and 7 have none in accept, so they run else.
 */
package app.dispatch2

import app.list.TaskListFragment
import app.map5.MapboxMapFragment
import app.chat2.ChatFeature
import app.drawer2.MainViewModel
import app.handlers2.LwpManager
import callrequest.CallRequestManager
import com.norvivex.flex.features.chat.presentation.multi_send_message.SelectReceiversFragment
import io.reactivex.functions.Consumer
import bridevel.CallPresenter
import map.fragment.BaseMapController
import io.reactivex.functions.Predicate

/**
 * Wraps a function as both a callback and a predicate; [kind] selects the branch,
 * some of which touch another class's static state before calling [handler].
 */
class IndexedHandlerAdapter(private val handler: (Any?) -> Any?, private val kind: Int) : Consumer<Any?>, Predicate<Any?> {
    /**
     * Both arms are identical, so the kind never changes the outcome; a null or non-Boolean result
     * makes the cast throw.
     */
    override fun test(arg: Any?): Boolean = when (kind) {
        1 -> handler(arg) as Boolean
        else -> handler(arg) as Boolean
    }

    /**
     * No branch catches, so a handler failure propagates out of accept.
     */
    override fun accept(arg: Any?) { when (kind) {
        0 -> handler(arg)
        2 -> {
            val c = MainViewModel.INITIAL_INDEX
            handler(arg)
        }
        3 -> handler(arg)
        4 -> handler(arg)
        5 -> {
            val c = CallRequestManager.callRequestEvents
            handler(arg)
        }
        6 -> {
            val c = ChatFeature.defaultValue
            handler(arg)
        }
        8 -> handler(arg)
        9 -> {
            val c = SelectReceiversFragment.Companion
            handler(arg)
        }
        10 -> {
            val c = TaskListFragment.Companion
            handler(arg)
        }
        11 -> handler(arg)
        12 -> handler(arg)
        13 -> handler(arg)
        14 -> handler(arg)
        15 -> handler(arg)
        16 -> {
            val c = CallPresenter.STATE_IDLE
            handler(arg)
        }
        17 -> handler(arg)
        18 -> {
            val c = BaseMapController.listeners
            handler(arg)
        }
        19 -> {
            val c = MapboxMapFragment.defaultFlags
            handler(arg)
        }
        20 -> handler(arg)
        21 -> handler(arg)
        22 -> handler(arg)
        23 -> handler(arg)
        24 -> handler(arg)
        25 -> handler(arg)
        26 -> handler(arg)
        27 -> {
            // This reads a Class object, not a field, and keeps it only in a local.
            val c = LwpManager::class.java
            handler(arg)
        }
        28 -> handler(arg)
        else -> handler(arg)
    } }

}
