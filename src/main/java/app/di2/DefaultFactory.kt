package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DefaultFactory : (Scope, ParametersHolder) -> ClassMappingImpl
{
    // Needs no dependencies; each call returns a fresh class mapping.
    override operator fun invoke(scope:Scope, parameters:ParametersHolder) : ClassMappingImpl { return ClassMappingImpl() }
}
