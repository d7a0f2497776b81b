/*
 * Exposes a FileTransferService to Koin by fetching it from the global component holder instead of
 * constructing one.
 */
package app.di2

import app.di.AppComponentHolder
import app.transfer.FileTransferService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Neither scope nor params is used.
 */
val GatewayProviderDefinition: Function2<Scope, ParametersHolder, FileTransferService>
        = { scope: Scope, params: ParametersHolder -> AppComponentHolder.getModule(FileTransferService::class.java) }
