package app.di2

import app.update.VersionProviderImpl
import kotlin.jvm.functions.Function2
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds VersionProviderImpl; it needs only the Android context registered with Koin.
 */
object NotificationChannelDefinition :
    Function2<Scope, ParametersHolder, Any> by({ scope, _ ->
        VersionProviderImpl(
            context = scope.androidContext(),
        )
    })
