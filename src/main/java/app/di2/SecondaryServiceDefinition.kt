package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import secondary.SecondaryService

/**
 * Builds a SecondaryService; it takes nothing from the scope.
 */
internal object SecondaryServiceDefinition : (Scope, ParametersHolder) -> SecondaryService {
    override fun invoke(scope: Scope, params: ParametersHolder): SecondaryService = SecondaryService()
}
