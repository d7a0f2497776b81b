/*
 * Builds a LocationViewModel for Koin: the navigator is resolved from the scope, while the indoor
 * location source is fetched from AppComponentHolder instead of Koin.
 */
package app.di2

import app.di.AppComponentHolder
import app.disclosure.LocationViewModel
import app.location.IndoorLocationSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LoginViewModelDefinition :
    Function2<Scope, ParametersHolder, LocationViewModel> by({ scope, _ ->
        LocationViewModel(
            navigator = scope.get(),
            locationManager = AppComponentHolder.getModule<IndoorLocationSource>(),
        )
    })
