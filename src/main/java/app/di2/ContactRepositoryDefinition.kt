package app.di2

import call.control.CallController
import call.control.CallControllerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the call controller over the app context; registered as a single, so all callers share it.
 */
internal object ContactRepositoryDefinition : (Scope, ParametersHolder) -> CallController {
    override fun invoke(scope: Scope, params: ParametersHolder): CallController = CallControllerImpl(scope.get())
}
