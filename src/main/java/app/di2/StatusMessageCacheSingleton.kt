/*
 * Creates a new StatusMessageCache with no dependencies on every call, ignoring the scope and the
 * parameters.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import statusmessages.StatusMessageCache

object StatusMessageCacheSingleton : Function2<Scope, ParametersHolder, StatusMessageCache> {
    override fun invoke(scope: Scope, params: ParametersHolder): StatusMessageCache {
        return StatusMessageCache()
    }
}
