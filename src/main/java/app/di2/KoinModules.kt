package app.di2

import app.http.HttpAdapter
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Registers HttpAdapter, built by AuthModuleFactory, unqualified and with no extra bound types.
 */
object KoinModules {
    val module: Module = module {
        val module: Module = this
        // kind 2 registers the definition as a factory in the root scope
        module.factory<HttpAdapter>(definition = AuthModuleFactory)
        Unit
    }
}
