/*
 * Builds a MuteManager for Koin, resolving user store, mute state and mute sink from the scope by
 * type.
 */
package app.di2

import app.mute2.MuteManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CallStateDefinition :
    Function2<Scope, ParametersHolder, MuteManager> by({ scope, _ ->
        MuteManager(
            userStore = scope.get(),
            muteState = scope.get(),
            muteSink = scope.get(),
        )
    })
