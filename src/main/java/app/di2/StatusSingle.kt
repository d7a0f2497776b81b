/*
 * Koin definition that returns a new ReceiverHelper with no dependencies. The scope and params are
 * ignored.
 */
package app.di2

import app.diagnostics.ReceiverHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StatusSingle : (Scope, ParametersHolder) -> ReceiverHelper {
    override fun invoke(scope: Scope, params: ParametersHolder): ReceiverHelper {
        return ReceiverHelper()
    }
}
