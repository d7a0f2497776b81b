package app.di2

import app.storage.DataStore
import call.control.ChannelCreatorImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SingleNotifierFactory : (Scope, ParametersHolder) -> ChannelCreatorImpl
{
    override operator fun invoke(scope:Scope, it:ParametersHolder) : ChannelCreatorImpl
    {
        // Registered under SingleNotifierFactory, yet it builds a ChannelCreatorImpl over
        // DataStore.
        return ChannelCreatorImpl(scope.get(DataStore::class, null, null))
    }
}
