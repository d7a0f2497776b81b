/*
 * Wraps one untyped Kotlin function so the same instance can be passed where RxJava expects a
 * Consumer or a Predicate. The selector set at construction picks a branch, yet each branch of
 * both methods ends in the same call of the function on the incoming value. test turns the result
 * into a Boolean by a cast, and accept throws it away. Some branches read a constant or companion
 * of another class before the call.
 */
package app.drawer2

import app.beacon9.BeldaRixViewModel3
import app.chat2.ChatFeature
import io.reactivex.functions.Consumer
import app.userlist2.ReceiverListFragment
import userprofile.UserProfileRepository
import com.norvivex.flex.common.view.AudioInputWaveView
import com.norvivex.flex.features.beacon_placement.presentation.dialog.BeldaRixMaintenanceDialog
import map.users.OsmUsersDrawer
import io.reactivex.functions.Predicate

class DialogSwitchAdapter(
    val function: (Any?) -> Any?,
    val selector: Int
) : Consumer<Any?>, Predicate<Any?> {

    override fun test(t: Any?): Boolean {
        // Only 2, 8, 13 and 15 have named branches, so a selector such as 40 goes to else. A
        // function that returns a String or null here makes test throw instead of answering.
        return when (selector) {
            2 -> {
                val r = AudioInputWaveView.DEFAULT_VALUE
                function(t) as Boolean
            }

            8 -> {
                function(t) as Boolean
            }

            13 -> {
                function(t) as Boolean
            }

            15 -> {
                function(t) as Boolean
            }

            else -> {
                function(t) as Boolean
            }
        }
    }

    override fun accept(t: Any?) {
        // Selectors 2, 8, 13, 15 and 23 are absent, so they land in else, and nothing in this
        // method checks the function's result.
        when (selector) {
            0 -> {
                function(t)
            }

            1 -> {
                function(t)
            }

            3 -> {
                function(t)
            }

            4 -> {
                function(t)
            }

            5 -> {
                function(t)
            }

            6 -> {
                val initialState = BeldaRixViewModel3.INITIAL_STATE
                function(t)
            }

            7 -> {
                val navigator = BeldaRixMaintenanceDialog.Companion
                function(t)
            }

            9 -> {
                function(t)
            }

            10 -> {
                val defaultValue = ChatFeature.defaultValue
                function(t)
            }

            11 -> {
                function(t)
            }

            12 -> {
                function(t)
            }

            14 -> {
                function(t)
            }

            16 -> {
                function(t)
            }

            17 -> {
                function(t)
            }

            18 -> {
                function(t)
            }

            19 -> {
                function(t)
            }

            20 -> {
                function(t)
            }

            21 -> {
                function(t)
            }

            22 -> {
                val defaultMarkerFlag = OsmUsersDrawer.DEFAULT_MARKER_FLAG
                function(t)
            }

            24 -> {
                function(t)
            }

            25 -> {
                function(t)
            }

            26 -> {
                val tag = ReceiverListFragment.TAG
                function(t)
            }

            27 -> {
                function(t)
            }

            28 -> {
                val companion = UserProfileRepository.Companion
                function(t)
            }

            else -> {
                function(t)
            }
        }
    }
}
