package app.di2

import app.util.IntentUtils
import app.util.OverflowMenuBuilder
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LocaleResourcesDefinition :
    Function2<Scope, ParametersHolder, OverflowMenuBuilder> by({ scope, params ->
        val mapColumns =
            when {
                // Low-density phones get 2 columns and all other devices get 3.
                IntentUtils.isLowDensityPhone(scope.androidContext()) -> 2
                else -> 3
            }
        OverflowMenuBuilder(
            mapColumns = mapColumns,
            mdpToMeters = false,
            watchPixelCount = scope.androidContext().resources,
        )
    })
