package app.di2

import callrequest.CallRequestController
import callrequests.CallRequestSource
import org.koin.core.module.Module

/**
 * Each injection builds a new controller and a new request source.
 */
internal object ReportModule : (Module) -> Unit {
    override fun invoke(
        module: Module,
    ) {
        module.factory<CallRequestController>(definition = W9ServiceDefinition)
        module.factory<CallRequestSource>(definition = SensorTrackerDefinition)
    }
}
