/*
 * Koin definition that builds a FileReadUseCase from the Android context and two scope-resolved
 * dependencies.
 */
package app.di2

import app.fileio.FileReadUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * androidContext() throws unless Koin was started with an Android context.
 */
val O8MServiceDefinition: Function2<Scope, ParametersHolder, FileReadUseCase>
        = {
        scope: Scope, params: ParametersHolder ->
        FileReadUseCase(
               scope.androidContext(),
               scope.get(),
               scope.get(),
        )
}
