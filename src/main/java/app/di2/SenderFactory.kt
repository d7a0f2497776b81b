package app.di2

import app.audio2.PhoneControl
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import speech.SoundStopper

/**
 * Builds SoundStopper around the scoped PhoneControl; passed parameters are ignored.
 */
object SenderFactory : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any =
        SoundStopper(
            scope.get(PhoneControl::class, null, null)
        )
}
