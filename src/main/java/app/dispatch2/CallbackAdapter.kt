/*
 * Wraps one Kotlin function so that RxJava operators taking a Consumer or a Predicate, such as
 * subscribe or filter, can call it. The object holds only the two immutable fields set at
 * construction, so one instance can serve both roles at once. An item flows unchanged into
 * function: accept drops what it returns, and test requires it to be a Boolean. Anything function
 * throws passes straight out of accept or test to the Rx caller.
 */
package app.dispatch2

import com.norvivex.flex.app.main.view.MainDrawerActivity
import app.beacon9.BeldaRixViewModel
import app.channels.ui.ChannelListFragment
import app.emergency3.EmergencyFeature
import welsafen.PelleTiaHostFragment
import app.history.HistoryViewModel
import app.solvenia.LoneWorkerPresenter
import app.handlers2.LwpManager
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/**
 * Forwards to [function] as both consumer and predicate; [kind] selects the branch.
 * Some branches read a static field first and discard the value.
 */
class CallbackAdapter(
    @JvmField val function: Function1<Any?, Any?>,
    @JvmField val kind: Int,
) : Consumer<Any?>, Predicate<Any?> {

    /**
     * Branch order is irrelevant since kinds are distinct constants; kind 1, 7 and any unlisted
     * kind go to the else branch.
     */
    override fun accept(p0: Any?) {
        // Every branch, the else included, ends in the same call with the same p0, so kind 14 and
        // kind 7 deliver the item identically.
        when (kind) {
            14 -> {
                val presenterCompanion = LoneWorkerPresenter.Companion
                function(p0)
            }
            19 -> function(p0)
            11 -> function(p0)
            9 -> {
                val initialValue = EmergencyFeature.INITIAL_VALUE
                function(p0)
            }
            12 -> {
                val historyCompanion = HistoryViewModel.Companion
                function(p0)
            }
            13 -> function(p0)
            2 -> function(p0)
            16 -> function(p0)
            20 -> function(p0)
            21 -> function(p0)
            10 -> {
                val defaultId = PelleTiaHostFragment.DEFAULT_ID
                function(p0)
            }
            6 -> {
                val zero = ChannelListFragment::class.java
                function(p0)
            }
            17 -> function(p0)
            24 -> function(p0)
            25 -> {
                val lwpValue = LwpManager.DEFAULT_VALUE
                function(p0)
            }
            26 -> function(p0)
            27 -> function(p0)
            28 -> function(p0)
            8 -> function(p0)
            15 -> function(p0)
            23 -> function(p0)
            22 -> function(p0)
            18 -> function(p0)
            5 -> {
                val beaconCompanion = BeldaRixViewModel.Companion
                function(p0)
            }
            3 -> function(p0)
            0 -> function(p0)
            4 -> {
                val drawerCompanion = MainDrawerActivity.Companion
                function(p0)
            }
            else -> function(p0)
        }
    }

    /**
     * Kind 1 and the else branch behave the same. In a filter, a result of true keeps the item and
     * false drops it. A null or non-Boolean result makes the cast throw.
     */
    override fun test(p0: Any?): Boolean {
        when (kind) {
            1 -> return function(p0) as Boolean
            else -> return function(p0) as Boolean
        }
    }
}
