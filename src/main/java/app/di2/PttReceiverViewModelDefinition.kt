/*
 * Koin definition that builds a PttReceiverViewModel and ignores caller parameters; resolution
 * fails if Koin was started without an Android context.
 */
package app.di2

import app.bringtofront.PttReceiverViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PttReceiverViewModelDefinition : Function2<Scope, ParametersHolder, PttReceiverViewModel> {
    /**
     * The only argument is the context obtained through scope.androidApplication().
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PttReceiverViewModel =
        PttReceiverViewModel(scope.androidApplication())
}
