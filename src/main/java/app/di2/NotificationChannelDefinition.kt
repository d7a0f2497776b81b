/*
 * Builds a VersionProviderImpl for Koin from the Android context alone; nothing is resolved by
 * type and parameters are ignored.
 */
package app.di2

import app.update.VersionProviderImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NotificationChannelDefinition :
    Function2<Scope, ParametersHolder, VersionProviderImpl> by({ scope, _ ->
        VersionProviderImpl(
            context = scope.androidContext(),
        )
    })
