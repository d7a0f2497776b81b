package app.di2

import app.schema.SchemaLoadUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a SchemaLoadUseCase from the schedulers and the emergency gateway.
 */
internal object ConferenceCallFactory : (Scope, ParametersHolder) -> SchemaLoadUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): SchemaLoadUseCase = SchemaLoadUseCase(scope.get(), scope.get())
}
