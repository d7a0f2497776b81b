/*
 * Koin definition that constructs an AudioButtonPresenter with no arguments and consults neither
 * scope nor parameters.
 */
package app.di2

import app.audiobutton.AudioButtonPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EmptyFactoryDefinition : Function2<Scope, ParametersHolder, AudioButtonPresenter> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): AudioButtonPresenter {
		return AudioButtonPresenter()
	}
}
