package app.di2

import app.http.HttpAdapter
import ls.BeanDefinition
import os.Module

/**
 * Registers HttpAdapter, built by AuthModuleFactory, unqualified and with no extra bound types.
 */
object KoinModules {
    val module: Module = zp.f_2.b { module: Module ->
        // kind 2 registers the definition as a factory in the root scope
        DefinitionRegistrar.register(
            BeanDefinition(rs.b_2.f, HttpAdapter::class, null, AuthModuleFactory, 2, emptyList()),
            module
        )
        Unit
    }
}
