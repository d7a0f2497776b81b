/*
 * Lets one untyped Kotlin function act as both an RxJava Consumer and an RxJava Predicate. The
 * selector is fixed when the object is built and only chooses a branch of a when. Every branch in
 * both methods ends by calling the same function with the value it received, unchanged. test
 * returns that call's result cast to Boolean, while accept ignores the result.
 */
package app.drawer2

import app.chat2.ChatFeature
import io.reactivex.functions.Consumer
import app.list.TaskListFragment
import app.preset.SelectRouteReceiversViewModel
import app.receivers.select.SelectMultipleReceiversFragment
import app.taskmanager2.NewTaskManagerAdapter
import app.userlist2.ReceiverListFragment
import userprofile.UserProfileRepository
import com.norvivex.flex.features.beacon_placement.presentation.dialog.BeldaRixMaintenanceDialog
import io.reactivex.functions.Predicate

class ActionSwitchAdapter(
    val function: (Any?) -> Any?,
    val selector: Int
) : Consumer<Any?>, Predicate<Any?> {

    override fun test(t: Any?): Boolean {
        // Selectors 3, 17, 24 and every other value give the same result, so a function returning
        // true makes test return true. A null or non-Boolean result makes the cast throw rather
        // than yield false.
        return when (selector) {
            3 -> {
                function(t) as Boolean
            }

            17 -> {
                function(t) as Boolean
            }

            24 -> {
                function(t) as Boolean
            }

            else -> {
                val tag = ReceiverListFragment.TAG
                function(t) as Boolean
            }
        }
    }

    override fun accept(t: Any?) {
        // Selectors 3, 17, 24 and 25 have no branch here, so a consumer built with 24 runs else
        // and still calls the function once with t.
        when (selector) {
            0 -> {
                function(t)
            }

            1 -> {
                function(t)
            }

            2 -> {
                val navigator = BeldaRixMaintenanceDialog.Companion
                function(t)
            }

            4 -> {
                val defaultValue = ChatFeature.defaultValue
                function(t)
            }

            5 -> {
                function(t)
            }

            6 -> {
                val companion = SelectMultipleReceiversFragment.Companion
                function(t)
            }

            7 -> {
                val routeNotAssignedLabel = SelectRouteReceiversViewModel.routeNotAssignedLabel
                function(t)
            }

            8 -> {
                function(t)
            }

            9 -> {
                // Loads the adapter's companion, its status lookup. The value itself is
                // unused.
                val companion = NewTaskManagerAdapter.Companion
                function(t)
            }

            10 -> {
                val companion = TaskListFragment.Companion
                function(t)
            }

            11 -> {
                function(t)
            }

            12 -> {
                function(t)
            }

            13 -> {
                function(t)
            }

            14 -> {
                function(t)
            }

            15 -> {
                function(t)
            }

            16 -> {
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
                function(t)
            }

            23 -> {
                function(t)
            }

            26 -> {
                val companion = UserProfileRepository.Companion
                function(t)
            }

            27 -> {
                function(t)
            }

            28 -> {
                function(t)
            }

            else -> {
                function(t)
            }
        }
    }
}
