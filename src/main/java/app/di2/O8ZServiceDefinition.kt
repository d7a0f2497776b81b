/*
 * Koin definition that builds a CacheBytesToFileUseCase from the Android context plus two
 * dependencies resolved from the scope.
 */
package app.di2

import app.fileio.CacheBytesToFileUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Needs the Android context registered at Koin start, and parameters are ignored.
 */
val O8ZServiceDefinition: Function2<Scope, ParametersHolder, CacheBytesToFileUseCase>
        = {
        scope: Scope, params: ParametersHolder ->
        CacheBytesToFileUseCase(
               scope.androidContext(),
               scope.get(),
               scope.get(),
        )
}
