/*
 * Koin definition that constructs nothing itself: it ignores the scope and parameters and returns
 * whatever AppComponentHolder.getModule yields for DatabaseSessionSource.
 */
package app.di2

import app.di.AppComponentHolder
import app.store.DatabaseSessionSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DatabaseSessionSourceDefinition : Function2<Scope, ParametersHolder, DatabaseSessionSource> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DatabaseSessionSource =
        AppComponentHolder.getModule(DatabaseSessionSource::class.java)
}
