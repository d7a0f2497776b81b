package app.drawer2

import app.beacon9.BeldaRixViewModel3
import app.chat2.ChatFeature
import io.reactivex.functions.Consumer
import app.lwp.settings.LwpSettingsFragment
import app.map3.UserMarkerLayer
import app.preset.SelectRouteReceiversViewModel
import app.receivers.select.SelectMultipleReceiversFragment
import io.reactivex.functions.Predicate

/**
 * Wraps one Kotlin function so it can be passed where a Consumer or Predicate is expected. The
 * selector only picks a branch, and every branch ends by calling the same function with the same
 * argument.
 */
class SelectorFunctionAdapter(
    function: Function1<*, Any?>,
    val selector: Int
) : Consumer<Any?>, Predicate<Any?> {
    /** The wrapped function, called with whatever value the stream hands over. */
    @Suppress("UNCHECKED_CAST")
    val function = function as (Any?) -> Any?

    /**
     * Every branch casts the function's result to Boolean, so a null or non-Boolean result throws
     * ClassCastException whatever the selector is.
     */
    override fun test(t: Any?): Boolean {
        return when (selector) {
            6 -> {
                function(t) as Boolean
            }

            9 -> {
                function(t) as Boolean
            }

            10 -> {
                function(t) as Boolean
            }

            14 -> {
                function(t) as Boolean
            }

            else -> {
                function(t) as Boolean
            }
        }
    }

    /**
     * The function's result is discarded. Selectors not listed, including 27, fall to the else
     * branch, which behaves the same.
     */
    override fun accept(t: Any?) {
        when (selector) {
            0 -> {
                function(t)
            }

            1 -> {
                function(t)
            }

            2 -> {
                function(t)
            }

            3 -> {
                // This reads a companion value into an unused local. Its only effect is to load
                // BeldaRixViewModel3 before the call, which runs its static initialisation.
                val initialState = BeldaRixViewModel3.INITIAL_STATE
                function(t)
            }

            4 -> {
                function(t)
            }

            5 -> {
                val defaultValue = ChatFeature.defaultValue
                function(t)
            }

            7 -> {
                val companion = SelectMultipleReceiversFragment.Companion
                function(t)
            }

            8 -> {
                val routeNotAssignedLabel = SelectRouteReceiversViewModel.routeNotAssignedLabel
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

            15 -> {
                function(t)
            }

            16 -> {
                // As in the other branches that read a field, the value is unused and only loads
                // the owning class before the call.
                val defaultFlagsLwp = LwpSettingsFragment.defaultFlagsLwp
                function(t)
            }

            17 -> {
                function(t)
            }

            18 -> {
                val iconOffsets = UserMarkerLayer.ICON_OFFSETS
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

            24 -> {
                function(t)
            }

            25 -> {
                function(t)
            }

            26 -> {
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
