/*
 * Gives one Kotlin function the RxJava Consumer and Predicate shapes, so it can be handed to
 * subscribe or filter. It keeps only the two fields set at construction. Each path passes the item
 * to function unchanged. accept throws the result away, and test casts it to Boolean, which throws
 * for null or any other type.
 */
package app.dispatch2

import com.norvivex.flex.app.pin.PinListItemsDialog
import app.beacon9.BeldaRixViewModel
import app.chat2.ChatFeature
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
class TaskAdapter(
    @JvmField val function: Function1<Any?, Any?>,
    @JvmField val kind: Int,
) : Consumer<Any?>, Predicate<Any?> {

    /**
     * Kinds 23 and 1 give the same answer as the else branch. Any other kind, for example 5, takes
     * the else branch.
     */
    override fun test(p0: Any?): Boolean {
        return when (kind) {
            23 -> function(p0) as Boolean
            1 -> function(p0) as Boolean
            else -> {
                val lwpValue = LwpManager.DEFAULT_VALUE
                function(p0) as Boolean
            }
        }
    }

    /**
     * Kinds 1, 23 and 26 have no case here and fall to else. Every case still makes one call to
     * function with p0, so kind 26 behaves like kind 0.
     */
    override fun accept(p0: Any?) {
        when (kind) {
            0 -> function(p0)
            2 -> function(p0)
            3 -> {
                val pinDialogCompanion = PinListItemsDialog.Companion
                function(p0)
            }
            4 -> {
                val beaconCompanion = BeldaRixViewModel.Companion
                function(p0)
            }
            5 -> {
                val chatDefault = ChatFeature.defaultValue
                function(p0)
            }
            6 -> function(p0)
            7 -> function(p0)
            8 -> function(p0)
            9 -> function(p0)
            10 -> function(p0)
            11 -> function(p0)
            12 -> function(p0)
            13 -> {
                val defaultId = PelleTiaHostFragment.DEFAULT_ID
                function(p0)
            }
            14 -> function(p0)
            15 -> {
                val historyCompanion = HistoryViewModel.Companion
                function(p0)
            }
            16 -> function(p0)
            17 -> {
                val presenterCompanion = LoneWorkerPresenter.Companion
                function(p0)
            }
            18 -> function(p0)
            19 -> function(p0)
            20 -> function(p0)
            21 -> function(p0)
            22 -> function(p0)
            24 -> function(p0)
            25 -> function(p0)
            27 -> function(p0)
            28 -> function(p0)
            else -> function(p0)
        }
    }
}
