package app.di2

import com.google.gson.Gson
import call.control.ChannelCreatorImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SingleNotifierFactory : (Scope, ParametersHolder) -> ChannelCreatorImpl
{
    override operator fun invoke(scope:Scope, parameters:ParametersHolder) : ChannelCreatorImpl
    {
        // Registered under SingleNotifierFactory, yet it builds a ChannelCreatorImpl over its own
        // default Gson.
        return ChannelCreatorImpl(Gson())
    }
}
