package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DefaultFactory : (Scope, ParametersHolder) -> BeaconListAdapter
{
    // Needs no dependencies; each call returns a fresh adapter.
    override operator fun invoke(scope:Scope, it:ParametersHolder) : BeaconListAdapter { return BeaconListAdapter() }
}
