package app.di2

import alerts.VersionFormatter
import app.diff2.SchedulerProvider
import app.update.UpdateChecker
import app.update.VersionProvider
import app.updates.UpdatesRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.norvivex.flex.SettingsStore

/**
 * Version checks combine the installed version, remote updates, formatting, schedulers and
 * settings.
 */
object UpdateCheckerFactory : Function2<Scope, ParametersHolder, UpdateChecker> {
    override fun invoke(p1: Scope, p2: ParametersHolder): UpdateChecker {
        // VersionFormatter here resolves whichever binding is registered for
        // alerts.VersionFormatter.
        return UpdateChecker(p1.get(VersionProvider::class, null, null), p1.get(UpdatesRepository::class, null, null), p1.get(VersionFormatter::class, null, null), p1.get(SchedulerProvider::class, null, null), p1.get(SettingsStore::class, null, null))
    }
}
