package app.di2

import app.wear.WearDataSender
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

/**
 * Builds WearDataSender from the value the scope yields through androidContext(); no other dependency is
 * passed.
 */
object UpdateSingleDefinition : Function2<Scope, ParametersHolder, WearDataSender> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WearDataSender = WearDataSender(scope.androidContext())
}
