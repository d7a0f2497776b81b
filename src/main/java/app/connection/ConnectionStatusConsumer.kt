/*
 * Turns each emitted emergency feature into a dispatcher held by the connector. Only a call that
 * flips the connector's active flag from false to true does any work. On that call, if the
 * connector has no dispatcher yet, it builds one from the feature's session, call info, online
 * stream and sensor-check stream. It then stores it and emits it on the connector's
 * dispatcherSubject. If a dispatcher already exists, its streams are replaced in place.
 */
package app.connection

import android.content.Context
import app.analytics.AutoTagLogger
import app.di.AppComponentHolder
import app.emergency3.EmergencyFeature
import app.features.FeatureManager
import app.gateway.Gateway
import app.handlers2.UpdateMessage
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import ui.sensorcheck.SensorCheckFeature

class ConnectionStatusConsumer(
    private val connector: LwpManager,
    private val context: Context,
    private val connectionGateway: Gateway
) : Consumer<EmergencyFeature> {
    override fun accept(feature: EmergencyFeature) {
        AutoTagLogger.debug(NewLwpMessage)
        // compareAndSet lets only one caller pass while the flag stays true, so repeated or
        // concurrent features are ignored until it is reset.
        if (connector.active.compareAndSet(false, true)) {
            AutoTagLogger.debug(NewLwpStartMessage)
            val connectionError = feature.observeOnline()
            // The !! throws NullPointerException if the feature has no session, and this happens
            // after the active flag is already true.
            val connectionStatus = feature.emergencyController.getSession()!!
            val service = AppComponentHolder.getComponent<FeatureManager>()
                .getFeature<SensorCheckFeature>()
            // When the sensor check feature or its cache is missing, a single false is used, so
            // the dispatcher always receives a stream.
            val isCheckingInProgress = service?.statusCache?.runningSubject ?: Observable.just(false)
            if (connector.dispatcher == null) {
                val statusSubject = connector.statusSubject
                val lsm = feature.emergencyController.getCallInfo()!!
                // The same session object fills three constructor slots. The deactivate action
                // wraps this connector.
                val emergencyFeedbackVoiceGroupSpeakerAndLedColorMap = app.handlers2.LwpManager(
                    statusSubject,
                    context,
                    connectionStatus,
                    connectionStatus,
                    connectionStatus,
                    lsm,
                    connectionError,
                    LwpManagerDeactivateAction(connector),
                    connectionGateway,
                    isCheckingInProgress
                )
                connector.dispatcher = emergencyFeedbackVoiceGroupSpeakerAndLedColorMap
                // The dispatcher field is assigned before the emit, so anything reading
                // connector.dispatcher on receipt already sees the new instance.
                connector.dispatcherSubject.onNext(emergencyFeedbackVoiceGroupSpeakerAndLedColorMap)
            } else {
                AutoTagLogger.debug(UpdateMessage)
                // The fields are reassigned before observeState runs, so it sees the new streams
                // rather than the old ones.
                connector.dispatcher?.run {
                    okCodes = connectionStatus
                    okStatus = connectionStatus
                    okCallbacks = connectionStatus
                    emergencyRun = connectionError
                    sensorCheckStream = isCheckingInProgress
                    observeState()
                }
            }
            AutoTagLogger.debug(NewLwpEndMessage)
        }
    }
}
