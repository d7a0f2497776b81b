/*
 * Connects to the gateway by reading the server address from config and logging the current user
 * in against a resolved URL. connect creates a fresh service binding. On the io scheduler it then
 * takes one srv_uri value and saves it trimmed in settings. If CALL_PHONE is granted, it maps the
 * current user through UserInfoMapper and passes the first result to LoginConnectAction. Both
 * subscriptions go through bindToLifecycle and are handed to setDisposer. The BehaviorSubjects
 * replay their latest value to new subscribers.
 */
package app.connection

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.analytics.AutoTagLogger
import app.config.flags.ConfigStore
import app.connection2.ConnectionConfig
import app.connection2.UserInfoMapper
import app.di.ServiceHost
import app.gateway.Gateway
import app.provider.UserManager
import app.service.ServiceBinding
import com.norvivex.flex.SettingsStore
import app.util.BaseCallPresenter
import app.util.DeviceIds
import app.util.ObservableLogger
import com.norvivex.connectiongateway.GatewayService
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.regex.Pattern

class GatewayConnectorImpl(
    val settingsRepository: SettingsStore,
    val serviceManagers: ServiceHost
) : BaseCallPresenter(), GatewayConnector {
    /**
     * Replaced with a new binding on every connect call.
     */
    var serviceConnection: ServiceBinding<GatewayService>? = null
    /**
     * Filled by GatewayServiceForwarder with each bound service.
     */
    val serviceSubject = BehaviorSubject.create<GatewayService>()

    val connectionConfigSubject = BehaviorSubject.create<Gateway>()
    /**
     * Starts at false, so subscribers get a value before any connection state is pushed.
     */
    val connectedSubject = BehaviorSubject.createDefault(false)

    override fun connectionConfigs(): Observable<Gateway> {
        return connectionConfigSubject
    }

    override fun connect(context: Context, connectionConfig: ConnectionConfig) {
        AutoTagLogger.debug { "connect CHECK_CONN called" }
        serviceConnection = ServiceBinding(context, GatewayService::class.java)
        val disposable = serviceManagers.getComponent(ConfigStore::class.java)
            .observeValue("srv_uri")
            .compose(bindToLifecycle())
            .compose(ObservableLogger.LogTransformer("GatewayConnector", "connect"))
            .subscribeOn(Schedulers.io())
            .take(1)
            .subscribe({ address: String ->
                settingsRepository.setServerUrl(address.trim())
                AutoTagLogger.debug { "initGateway CHECK_CONN called" }
                val userManager = serviceManagers.getComponent(UserManager::class.java)
                val user = userManager.observeCurrentUser()
                    .map(UserInfoMapper(connectionConfig, serviceManagers))
                // Without CALL_PHONE the address is still saved, but no login is attempted and
                // nothing is logged.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    val deviceId = DeviceIds.getDeviceId2(context)
                    var url = address
                    if (address.isEmpty()) {
                        url = "https://${connectionConfig.address}:4000"
                    }
                    // Default to plain http when no ftp/http(s) scheme is given
                    if (!urlPattern.matcher(url).find()) {
                        url = "http://$url"
                    }
                    val connection = user.compose(bindToLifecycle())
                        .take(1)
                    val connectAction = LoginConnectAction(url, deviceId, this)
                    // Errors from the user stream go to this handler along with the resolved URL.
                    val urlErrorHandler = UrlErrorHandler(url)
                    val userDisposable = connection.subscribe(
                        { connectAction(it) },
                        { urlErrorHandler(it) }
                    )
                    setDisposer(userDisposable)
                }
            }, { e: Throwable ->
                AutoTagLogger.error { "connect CHECK_CONN err: ${e.message}" }
            })
        setDisposer(disposable)
    }

    override fun stop() {
        AutoTagLogger.debug { "stop" }
        super.stop()
    }

    companion object {
        var urlPattern = Pattern.compile("^(?:f|ht)tps?:\\/\\/")
    }
}
