/*
 * Hands Koin the AudioCodec from AppComponentHolder rather than constructing one; scope and
 * parameters go unused.
 */
package app.di2

import app.di.AppComponentHolder
import io.AudioCodec
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LocalizationServiceDefinition :
    Function2<Scope, ParametersHolder, AudioCodec> by({ _, _ ->
        AppComponentHolder.getModule<AudioCodec>()
    })
