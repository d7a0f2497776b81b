/*
 * Answers device-details requests that come as data or config notifications by sending the
 * collector's response to the requesting user. It then keeps resending whenever the collector's
 * trigger emits. Dependencies are resolved lazily from Koin. The init and destroy methods bracket
 * the ping listener, and destroy also disposes both subscriptions.
 */
package app.devicedetails

import app.analytics.AutoTagLogger
import app.emergency2.EmergencyGateway
import app.notification.ConnectionService
import app.notification.ServiceListener
import app.model2.UserEntry
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.provider.UserManager
import app.diff2.SchedulerProvider
import io.reactivex.disposables.Disposable

class DeviceDetailsSender(
    val deviceInfo: DeviceDetailsCollector
) : ServiceListener, KoinComponent {
    /**
     * Each lazy resolves on its first value access, so Koin needs these bindings by the time the
     * first request is handled.
     */
    val messagingLazy = lazy {
        get<ConnectionService>()
    }
    val configLazy = lazy {
        get<UserManager>()
    }
    val deviceInfoLazy = lazy {
        get<EmergencyGateway>()
    }
    val dispatcherLazy = lazy {
        get<SchedulerProvider>()
    }
    /**
     * This is never assigned in the class; destroy only disposes it and clears it.
     */
    var pendingSubscription: Disposable? = null
    var detailsSubscription: Disposable? = null

    /**
     * Обработчик сообщений
     */
    override fun onDataNotification(
        packetType: String?,
        packetData: ByteArray?,
        userEntry: UserEntry?
    ) {
        // A notification with a null user is ignored, and any type other than
        // "DeviceDetailsRequest" does nothing.
        if (userEntry == null)
            return
        when (packetType) {
            "DeviceDetailsRequest" -> {
                sendDeviceDetails(userEntry)
            }
        }
    }

    override fun onConfigNotification(
        requestType: String?,
        parameters: HashMap<String, String>?,
        userEntry: UserEntry?
    ) {
        if (userEntry == null) {
            return
        }
        when (requestType) {
            "DeviceDetailsRequest" -> {
                sendDeviceDetails(userEntry)
            }
        }
    }

    /**
     * Отправляем информацию об устройстве
     */
    fun sendDeviceDetails(userEntry: UserEntry) {
        AutoTagLogger.debug {
            "sendDetailsToUser: userId=${userEntry.userId}"
        }
        val connectionService = messagingLazy.value
        // One response is sent at once, before the trigger-driven resends begin.
        val details = deviceInfo.getDeviceDetailsResponse()
        connectionService.sendWithData(userEntry, "DeviceDetailsResponse", details)
        AutoTagLogger.debug(SendDetailsTag)
        // Disposing the earlier subscription keeps repeated requests down to a single resend loop.
        detailsSubscription?.dispose()
        // Each trigger emission switches to a new send and cancels the unfinished one; the work
        // runs on the io2 scheduler.
        detailsSubscription =
            deviceInfo.getDeviceDetailsTrigger()
                .switchMap(SendDetailsMapper(this)::invoke)
                .doOnError(SendDetailsErrorHandler)
                .subscribeOn(
                    dispatcherLazy.value.io2()
                ).subscribe()
    }

    /**
     * Starts the sender with its feature: the collector's ping listener joins the connection
     * quality monitor, so the details carry the last measured ping.
     */
    fun init() {
        deviceInfo.getPingBus().useFeature(AddPingListenerAction(deviceInfo))
    }

    /**
     * Stops the sender with its feature: the running sends are disposed and the ping listener
     * leaves the monitor (DelayedTask kind 1 does the same for a finished send).
     */
    fun destroy() {
        AutoTagLogger.debug(StopSendingTag)
        pendingSubscription?.dispose()
        pendingSubscription = null
        detailsSubscription?.dispose()
        detailsSubscription = null
        deviceInfo.getPingBus().useFeature(RemovePingListenerAction(deviceInfo))
        deviceInfo.lastPing = -1L
    }
}
