/*
 * Koin definition that builds a CallRequestManager from scope-resolved dependencies plus a newly
 * built EntityRepositoryImpl.
 */
package app.di2

import app.store2.EntityRepositoryImpl
import callrequest.CallRequestManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val W9ServiceDefinition: Function2<Scope, ParametersHolder, CallRequestManager>
        = {
        scope: Scope, params: ParametersHolder ->
        CallRequestManager(
               scope.get(),
               EntityRepositoryImpl(
                       gateway = scope.get()
               ),
               scope.get(),
               scope.get(),
               scope.get(),
               scope.get(),
        )
}
