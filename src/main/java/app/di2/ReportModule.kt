package app.di2

import app.callrequest2.CallRequestPresenter
import callrequest.CallRequestController
import org.koin.core.module.Module

/**
 * Each injection builds a new controller and call request presenter.
 */
internal object ReportModule : (Module) -> Unit {
    override fun invoke(
        module: Module,
    ) {
        module.factory<CallRequestController>(definition = W9ServiceDefinition)
        module.factory<CallRequestPresenter>(definition = SensorTrackerDefinition)
    }
}
