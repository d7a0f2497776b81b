/*
 * Builds a PermissionCheckerImpl for Koin from the Android context and the app config resolved by
 * type.
 */
package app.di2

import app.update.PermissionCheckerImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FlexContextDefinition :
    Function2<Scope, ParametersHolder, PermissionCheckerImpl> by({ scope, _ ->
        PermissionCheckerImpl(context = scope.androidContext(), appConfig = scope.get())
    })
