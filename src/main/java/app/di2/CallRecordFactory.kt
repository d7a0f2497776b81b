package app.di2

import app.schema.SchemaIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a SchemaIdUseCase on the shared schedulers.
 */
internal object CallRecordFactory : (Scope, ParametersHolder) -> SchemaIdUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): SchemaIdUseCase = SchemaIdUseCase(scope.get())
}
