package app.di2

import call.control.ChannelControllerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Internal Koin definition that yields a new ChannelControllerImpl with no constructor arguments,
 * ignoring both scope and parameters.
 */
internal object LocalStoreDefinition :
    Function2<Scope, ParametersHolder, ChannelControllerImpl> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ChannelControllerImpl {
        return ChannelControllerImpl()
    }
}
