/*
 * Koin definition that builds SpeechPlayerImpl from the scope's unqualified SettingsStore binding,
 * used as its settings, and its SchedulerProvider binding; caller parameters are not read.
 */
package app.di2

import app.diff2.SchedulerProvider
import speech.SpeechPlayerImpl
import com.norvivex.flex.SettingsStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SpeechPlayerDefinition : Function2<Scope, ParametersHolder, SpeechPlayerImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SpeechPlayerImpl =
        SpeechPlayerImpl(
            settings = scope.get(SettingsStore::class, null, null),
            schedulers = scope.get(SchedulerProvider::class, null, null),
        )
}
