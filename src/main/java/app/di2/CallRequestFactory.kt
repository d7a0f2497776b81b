package app.di2

import app.audiobutton.BringToFrontViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that builds the view model from the scope's Android application; the parameters are
 * ignored.
 */
object CallRequestFactory : Function2<Scope, ParametersHolder, BringToFrontViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): BringToFrontViewModel = BringToFrontViewModel(scope.androidApplication())
}
