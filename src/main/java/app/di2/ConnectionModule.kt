package app.di2

import app.lwp.settings.LwpSettingsViewModel
import org.koin.core.module.Module
import app.sensor.SensorCheckRepository
import app.sensor.SensorStateProvider
import app.sensorcheck.SensorCheckStore
import app.sensorcheck2.SensorCheckPresenter

/**
 * All bindings are factories, so nothing built here is shared between injections.
 */
internal object ConnectionModule : (Module) -> Unit {
    override fun invoke(
        module: Module,
    ) {
        module.factory<LwpSettingsViewModel>(definition = LwpSettingsViewModelFactory)

        module.factory<SensorCheckStore>(definition = NotificationFactoryDefinition)
        module.factory<SensorStateProvider>(definition = SipFactoryDefinition)
        // SensorCheckPresenter and ClockImpl come from two separate clock definitions, so each
        // gets its own instance rather than a shared one.
        module.factory<SensorCheckPresenter>(definition = ClockFactory)
        module.factory<SensorCheckRepository>(definition = CallManagerFactory)
        module.factory<ClockImpl>(definition = ClockFactory2)
    }
}
