/*
 * Builds a ChannelRepository by combining a transfer service taken from the global component
 * holder with a scheduler resolved from Koin.
 */
package app.di2

import app.di.AppComponentHolder
import app.transfer.FileTransferService
import overlay.download.ChannelRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * AppComponentHolder.component must be set before this runs, or the !! throws a
 * NullPointerException.
 */
val FfJobDefinition: Function2<Scope, ParametersHolder, ChannelRepository>
        = { scope: Scope, params: ParametersHolder -> AppComponentHolder.component!!
                .getComponent(FileTransferService::class.java)
                .let {
                        // The transfer service comes from the component holder, not from Koin;
                        // only the scheduler is resolved from the scope.
                        ChannelRepository(
                                transferManager = it,
                                scheduler = scope.get(),
                        )
                }
}
