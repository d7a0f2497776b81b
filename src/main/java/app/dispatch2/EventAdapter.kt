/*
 * Lets one Kotlin function act as an RxJava Consumer for side effects and as a Predicate for
 * filtering; which role applies depends on the interface the caller uses. Both fields are fixed at
 * construction and nothing else is stored, so the adapter keeps no state between calls. The item
 * reaches function unchanged in both paths, and only test looks at the return value. The kinds
 * named in test are 1, 2, 9, 15 and 27, and accept has no case for exactly these, so they reach
 * its else branch.
 */
package app.dispatch2

import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.app.pin.PinListItemsDialog
import app.beacon9.BeldaRixViewModel
import app.token.TokenManager
import callrequest.CallRequestManager
import app.channels.ui.ChannelListFragment
import app.chat2.ChatFeature
import app.preset.SelectRouteReceiversFragment
import app.belranex.PelleTiaFragment
import app.zalleno.WelsaFenDetailsFragment
import app.history.HistoryViewModel
import app.solvenia.LoneWorkerPresenter
import config.ConfigSyncManager
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/**
 * Forwards to [function] as both consumer and predicate; [kind] selects the branch.
 * Some branches read a static field first and discard the value.
 */
class EventAdapter(
    @JvmField val function: Function1<Any?, Any?>,
    @JvmField val kind: Int,
) : Consumer<Any?>, Predicate<Any?> {

    /**
     * The five listed kinds and the else all return the function's result cast to Boolean. A
     * result of null or of any other type makes the cast throw instead of returning false.
     */
    override fun test(p0: Any?): Boolean {
        return when (kind) {
            15 -> function(p0) as Boolean
            9 -> function(p0) as Boolean
            1 -> function(p0) as Boolean
            2 -> function(p0) as Boolean
            27 -> function(p0) as Boolean
            else -> function(p0) as Boolean
        }
    }

    /**
     * Kinds 0 to 26, apart from 1, 2, 9 and 15, each have their own case. Each case, like the
     * else, calls function once with p0 and discards its result, so kind 27 or 40 behaves just
     * like kind 0.
     */
    override fun accept(p0: Any?) {
        when (kind) {
            0 -> function(p0)
            3 -> {
                val errorNone = TokenManager.ERROR_NONE
                function(p0)
            }
            4 -> function(p0)
            5 -> {
                val drawerCompanion = MainDrawerActivity.Companion
                function(p0)
            }
            6 -> {
                val pinDialogCompanion = PinListItemsDialog.Companion
                function(p0)
            }
            7 -> function(p0)
            8 -> {
                val beaconCompanion = BeldaRixViewModel.Companion
                function(p0)
            }
            10 -> {
                val events: List<Event> = CallRequestManager.callRequestEvents
                function(p0)
            }
            11 -> {
                val zero = ChannelListFragment::class.java
                function(p0)
            }
            12 -> {
                val chatDefault = ChatFeature.defaultValue
                function(p0)
            }
            13 -> function(p0)
            14 -> {
                val receiversCompanion = SelectRouteReceiversFragment.Companion
                function(p0)
            }
            16 -> function(p0)
            17 -> {
                val tourListValue = PelleTiaFragment.requestCode
                function(p0)
            }
            18 -> {
                val zeroIndex = WelsaFenDetailsFragment.ZERO_INDEX
                function(p0)
            }
            19 -> {
                val historyCompanion = HistoryViewModel.Companion
                function(p0)
            }
            20 -> function(p0)
            21 -> function(p0)
            22 -> {
                val presenterCompanion = LoneWorkerPresenter.Companion
                function(p0)
            }
            23 -> function(p0)
            24 -> function(p0)
            25 -> function(p0)
            26 -> {
                val emptyConfig = config.EMPTY_CONFIG
                function(p0)
            }
            else -> function(p0)
        }
    }
}
