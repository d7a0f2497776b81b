package app.di2

import app.beacon2.LevelRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for LevelRepository, resolving its single dependency by type from the
 * scope.
 */
object SingleDependencyDefinition :
    Function2<Scope, ParametersHolder, LevelRepository> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): LevelRepository {
        return LevelRepository(scope.get())
    }
}
