package app.di2

import app.bringtofront2.MuteController
import app.bringtofront2.MuteControllerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the mute controller; registered as a single, so all callers share its state.
 */
internal object SingleInstanceDefinition : (Scope, ParametersHolder) -> MuteController {
    override fun invoke(scope: Scope, params: ParametersHolder): MuteController = MuteControllerImpl()
}
