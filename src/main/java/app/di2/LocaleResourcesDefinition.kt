/*
 * Builds an OverflowMenuBuilder sized to the device: the Android context is checked for a
 * low-density phone to pick how many items show as actions.
 */
package app.di2

import app.util.IntentUtils
import app.util.OverflowMenuBuilder
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LocaleResourcesDefinition :
    Function2<Scope, ParametersHolder, OverflowMenuBuilder> by({ scope, params ->
        val maxItems =
            when {
                // Low-density phones show 2 menu items as actions and all other devices 3.
                IntentUtils.isLowDensityPhone(scope.androidContext()) -> 2
                else -> 3
            }
        /**
         * No slot is reserved for the overflow button, and resources come from the same Koin
         * Android context used for the density check.
         */
        OverflowMenuBuilder(
            maxItemsShowAsAction = maxItems,
            reserveMenuSlotForOverflow = false,
            resources = scope.androidContext().resources,
        )
    })
