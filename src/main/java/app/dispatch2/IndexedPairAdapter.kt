/*
 * Turns one untyped function into an RxJava Consumer and Predicate, with an integer fixed at
 * construction choosing the branch. The handler receives the argument as given; test casts its
 * result to Boolean and accept drops it. Kinds 2, 9 and 23 have no accept branch and run else; 2
 * and 9 are the only named cases in test.
 */
package app.dispatch2

import app.adhoc.AdhocCallController
import app.taskmanager2.NewTaskManagerAdapter
import app.shortcuts2.StatusMessageRepository
import app.ambient.UserActionJournalPresenter
import app.userlist2.ReceiverListFragment
import com.norvivex.flex.features.ptv_call.domain.sip.EllaVelManager
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/**
 * Wraps a function as both a callback and a predicate; [kind] selects the branch,
 * some of which touch another class's static state before calling [handler].
 */
class IndexedPairAdapter(private val handler: (Any?) -> Any?, private val kind: Int) : Consumer<Any?>, Predicate<Any?> {
    /**
     * Named and else arms cast alike, so a null or non-Boolean handler result throws regardless of
     * kind.
     */
    override fun test(arg: Any?): Boolean = when (kind) {
        2 -> handler(arg) as Boolean
        9 -> handler(arg) as Boolean
        else -> handler(arg) as Boolean
    }

    /**
     * Nothing here catches, so exceptions from the handler reach the caller of accept.
     */
    override fun accept(arg: Any?) { when (kind) {
        0 -> handler(arg)
        1 -> handler(arg)
        3 -> {
            // The value read here goes only to a local; the handler's input is unchanged.
            val c = AdhocCallController.DEFAULT_PENDING_CALL
            handler(arg)
        }
        4 -> handler(arg)
        5 -> handler(arg)
        6 -> handler(arg)
        7 -> {
            val c = NewTaskManagerAdapter.Companion
            handler(arg)
        }
        8 -> handler(arg)
        10 -> handler(arg)
        11 -> handler(arg)
        12 -> handler(arg)
        13 -> handler(arg)
        14 -> handler(arg)
        15 -> handler(arg)
        16 -> handler(arg)
        17 -> handler(arg)
        18 -> handler(arg)
        19 -> handler(arg)
        // Kind 20 hands the handler and argument to EllaVelManager.acceptChannelCallback instead of
        // calling the handler directly.
        20 -> EllaVelManager.acceptChannelCallback(handler, arg)
        21 -> handler(arg)
        22 -> handler(arg)
        24 -> {
            val c = StatusMessageRepository.SUBSCRIBED_EVENTS
            handler(arg)
        }
        25 -> {
            val c = UserActionJournalPresenter.defaultIndex
            handler(arg)
        }
        26 -> {
            val c = ReceiverListFragment.TEXT
            handler(arg)
        }
        27 -> handler(arg)
        28 -> handler(arg)
        else -> handler(arg)
    } }

}
