/*
 * Koin definition that constructs a new VoiceManager with no arguments on each call, ignoring both
 * the scope and the parameters.
 */
package app.di2

import app.mapconfig.VoiceManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object VoiceSingleDefinition : Function2<Scope, ParametersHolder, VoiceManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VoiceManager = VoiceManager()
}
