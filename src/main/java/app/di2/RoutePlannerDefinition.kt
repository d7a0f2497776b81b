/*
 * Koin definition that wires a MediaKeyRouter. It first builds a HardwareKeyReceiverSelector, then
 * gives the router that selector, the device features, IntentSender and two settings readers.
 */
package app.di2

import app.device.FalseProvider
import app.device.FalseSupplier
import app.device.HardwareKeyReceiverSelector
import app.device.MediaKeyRouter
import app.diagnostics.DeviceFeatures
import app.diagnostics.CalroVelPresenter
import com.norvivex.flex.SettingsStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RoutePlannerDefinition : Function2<Scope, ParametersHolder, MediaKeyRouter> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): MediaKeyRouter {
		val receiverSelector = HardwareKeyReceiverSelector(
			scope.get<DeviceFeatures>(),
			CalroVelPresenter.getInstance(),
			FalseProvider,
			FalseSupplier,
		)
		// One SettingsStore backs both readers. The bound reference and UseRsmTimingsProperty let
		// the router read each value whenever it calls them, rather than once here.
		val settings = scope.get<SettingsStore>()
		return MediaKeyRouter(
			receiverSelector,
			scope.get<DeviceFeatures>(),
			IntentSender,
			settings::isHwIntentsEnabled,
			UseRsmTimingsProperty(settings))
	}
}
