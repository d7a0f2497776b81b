/*
 * Internal Koin definition returning a new AudioToggle built with no dependencies; scope and
 * parameters go unused.
 */
package app.di2

import app.audiobutton.AudioToggle
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EmptyServiceDefinition :
    Function2<Scope, ParametersHolder, AudioToggle> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): AudioToggle {
        return AudioToggle()
    }
}
