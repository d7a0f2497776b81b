package app.di2

import app.bringtofront2.MutePresenter
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a MutePresenter with no arguments; scope and parameters go unused.
 */
object InfoProviderFactory : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any =
        MutePresenter()
}
