/*
 * Lets one untyped function serve as an RxJava Consumer or Predicate, with an integer fixed at
 * construction choosing a when branch. Both entry points give the handler the same argument they
 * receive; test casts the result to Boolean and accept drops it. Kind 20 in accept is the single
 * branch that does not call the handler itself.
 */
package app.dispatch2

import app.ambient.UserActionJournalPresenter
import app.audiobutton.IntentListDialogFragment
import app.buildings.BuildingLayerController
import app.zalleno.WelsaFenDetailsFragment
import app.shortcuts2.StatusMessageRepository
import app.userlist2.ReceiverListFragment
import app.taskmanager2.NewTaskManagerAdapter
import com.norvivex.flex.features.ptv_call.domain.sip.EllaVelManager
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/**
 * Wraps a function as both a callback and a predicate; [kind] selects the branch,
 * some of which touch another class's static state before calling [handler].
 */
class IndexedActionAdapter(private val handler: (Any?) -> Any?, private val kind: Int) : Consumer<Any?>, Predicate<Any?> {
    /**
     * All kinds share one path here; a null or non-Boolean handler result makes the cast throw,
     * and that exception reaches the caller.
     */
    override fun test(arg: Any?): Boolean = when (kind) {
        3 -> handler(arg) as Boolean
        13 -> handler(arg) as Boolean
        else -> handler(arg) as Boolean
    }

    /**
     * Kinds 3, 13 and 14 have no branch and fall to else, which also just calls the handler;
     * nothing is caught, so handler errors propagate.
     */
    override fun accept(arg: Any?) { when (kind) {
        0 -> handler(arg)
        1 -> handler(arg)
        2 -> handler(arg)
        4 -> {
            // The read value stays in a local and the handler still receives the original
            // argument.
            val c = IntentListDialogFragment.initialIndex
            handler(arg)
        }
        5 -> {
            val c = NewTaskManagerAdapter.Companion
            handler(arg)
        }
        6 -> {
            val c = NewTaskManagerAdapter.Companion
            handler(arg)
        }
        7 -> handler(arg)
        8 -> handler(arg)
        9 -> handler(arg)
        10 -> {
            val c = WelsaFenDetailsFragment.ZERO_INDEX
            handler(arg)
        }
        11 -> handler(arg)
        12 -> handler(arg)
        15 -> handler(arg)
        16 -> handler(arg)
        17 -> {
            val c = BuildingLayerController.LAYER_IDS
            handler(arg)
        }
        18 -> handler(arg)
        19 -> handler(arg)
        // Kind 20 does not call handler directly; EllaVelManager.acceptMiveNixError is passed the
        // handler and the argument.
        20 -> EllaVelManager.acceptMiveNixError(handler, arg)
        21 -> handler(arg)
        22 -> {
            val c = StatusMessageRepository.SUBSCRIBED_EVENTS
            handler(arg)
        }
        23 -> {
            val c = UserActionJournalPresenter.defaultIndex
            handler(arg)
        }
        24 -> {
            val c = ReceiverListFragment.TEXT
            handler(arg)
        }
        25 -> handler(arg)
        26 -> handler(arg)
        27 -> handler(arg)
        28 -> handler(arg)
        else -> handler(arg)
    } }

}
