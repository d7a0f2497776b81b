/*
 * Koin definition creating a ReceiverViewModel from the Application instance obtained through
 * androidApplication() rather than a plain context.
 */
package app.di2

import app.bringtofront2.ReceiverViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContextServiceFactoryDefinition :
    Function2<Scope, ParametersHolder, ReceiverViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ReceiverViewModel {
        return ReceiverViewModel(scope.androidApplication())
    }
}
