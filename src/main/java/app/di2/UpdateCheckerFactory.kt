/*
 * Builds UpdateChecker from the version provider, the updates repository, a version formatter, the
 * scheduler and the settings store in the scope.
 */
package app.di2

import alerts.VersionFormatter
import app.diff2.SchedulerProvider
import app.update.UpdateChecker
import app.update.VersionProvider
import app.updates.UpdatesRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.norvivex.flex.SettingsStore

object UpdateCheckerFactory : Function2<Scope, ParametersHolder, UpdateChecker> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UpdateChecker {
        // The formatter requested is alerts.VersionFormatter, the type that
        // AlertVersionFormatterFactory builds, not the app.update class with the same simple name.
        return UpdateChecker(scope.get(VersionProvider::class, null, null), scope.get(UpdatesRepository::class, null, null), scope.get(VersionFormatter::class, null, null), scope.get(SchedulerProvider::class, null, null), scope.get(SettingsStore::class, null, null))
    }
}
