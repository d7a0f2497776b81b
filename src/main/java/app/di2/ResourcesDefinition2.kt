/*
 * Koin definition that builds a ResourcesErrorMessageResolver from the Android context's
 * Resources.
 */
package app.di2

import app.errors.ResourcesErrorMessageResolver
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Only the Resources are passed on, and the call fails unless an Android context was registered.
 */
val ResourcesDefinition2: Function2<Scope, ParametersHolder, ResourcesErrorMessageResolver>
        = {
        scope: Scope, params: ParametersHolder ->
        ResourcesErrorMessageResolver(
               scope.androidContext().resources,
        )
}
