/*
 * Builds a SoundStopper around the unqualified PhoneControl binding from the scope; nothing else
 * is needed and the parameters are ignored.
 */
package app.di2

import app.audio2.PhoneControl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import speech.SoundStopper

object SenderFactory : Function2<Scope, ParametersHolder, SoundStopper> {
    override fun invoke(scope: Scope, params: ParametersHolder): SoundStopper =
        SoundStopper(
            scope.get(PhoneControl::class, null, null)
        )
}
