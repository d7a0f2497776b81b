/*
 * Builds a new collaborator on each call. The state controller gets its repository from Koin when
 * the call is made. The other two reuse the settings store and service host given to the
 * constructor.
 */
package app.connection

import app.di.ServiceHost
import com.norvivex.flex.SettingsStore
import cyvovio.WelsaFenRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class ConnectionComponentImpl(
    private val settings: SettingsStore,
    private val serviceManagers: ServiceHost
) : ConnectionComponent, KoinComponent {
    override fun serviceConnector(): GatewayStateController {
        val repository = get<WelsaFenRepository>()
        return GatewayConnectionPresenter(repository)
    }

    override fun connector(): ConnectionActions {
        return LwpManager(serviceManagers)
    }

    override fun gatewayConnector(): GatewayConnector {
        return GatewayConnectorImpl(settings, serviceManagers)
    }
}
