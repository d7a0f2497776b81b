/*
 * Bridges vendor PTT/SOS broadcasts and the service's state streams. Construction clears the
 * shared companion subscriptions, then subscribes to the PTT-state and connection-state
 * observables; onReceive maps each filtered action to a service call. The connection subscriber
 * maintains the companion-level connected flag and broadcasts connect.ready and connect.lost only
 * when that flag changes. The PTT subscriber reads the same flag to decide when to broadcast
 * tx.granted.fail. Because the flag and the subscriptions live in the companion, all instances
 * share them, and building a new instance drops the previous instance's subscriptions.
 */
package jalderen

import android.content.Context
import android.content.Intent
import android.os.Build

import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler

import app.device.BaseIntentReceiver

import app.di.FunctionAdapter1

import io.reactivex.disposables.CompositeDisposable

import app.diagnostics.DeviceFeatures
import mivenix.MiveNix

import app.handlers2.GattDispatchAdapter

import com.norvivex.flex.IntentAppender
import com.norvivex.flex.service.bluetooth.ble.magenta.ActionCallbackAdapter
import com.norvivex.flex.service.bluetooth.ble.magenta.SwitchedCallbackAdapter

import connection.ConnectionInfo

/**
 * Jalderen PTT/SOS intent handler. Observes the PTT state and the connection state of [service],
 * reports them as actions, and forwards hardware key intents to [service].
 *
 * Compatible with: S900/S900+/S900A/S900B, H600/H600A/H600B, H800,
 * A1(Pro variants)/i800, A3(Pro variants), M1(Pro).
 */
class PttReceiver(private val service: DeviceFeatures) : BaseIntentReceiver() {

    companion object {
        /**
         * Shared by all instances and starts false, so the first Connected or Synchronised state
         * after startup sends connect.ready.
         */
        var connected = false

        val pttActions = arrayOf(
            "android.intent.action.PTT.down", "android.intent.action.PTT.up",
            "android.intent.action.BSOS.down", "android.intent.action.BSOS.up",
            "android.intent.action.pttUp.down", "android.intent.action.pttDown.down"
        )

        val deviceModels = arrayOf(
            "S900", "S900_Plus", "S900Plus", "S900A", "S900A_Plus", "S900B", "S900B_Plus",
            "S950Plus", "H600", "H600A", "H600B", "H800",
            "A1", "A1Pro", "A1Pro-A", "A1Pro-C", "i800",
            "A3", "A3Pro", "A3Pro-A", "A3Pro-C",
            "M1", "M1Pro"
        )

        val subscriptions = CompositeDisposable()
    }

    init {
        // Disposes subscriptions left by an earlier instance, so only the newest receiver's
        // observers stay active.
        subscriptions.clear()

        val pttObservable = service.observeMiveNix()
        val ptt = ActionCallbackAdapter({ btn: Pair<String, MiveNix> ->
            if (btn.second == MiveNix.PTT_BLOCKED || (btn.second == MiveNix.PTT_OFF && service.isPttOn() && !connected)) {
                AutoTagLogger.debug { "Jalderen " + Build.MODEL + " action=com.norvivex.api.tx.granted.fail buttonState=" + btn.second + " isConnected=" + connected }
                service.sendBroadcast(Intent("com.norvivex.api.tx.granted.fail"))
            }
        }, 3)
        subscriptions.add(pttObservable.subscribe(ptt, GattDispatchAdapter({ SilentCrashHandler(it) }, 5)))

        val connectionObservable = service.observeConnection()
        val connection = FunctionAdapter1({ status: ConnectionInfo ->
            AutoTagLogger.debug { "Jalderen " + Build.MODEL + " state=" + status + " isConnected=" + connected }
            when (status.state) {
                in arrayOf(ConnectionInfo.ConnectionState.Synchronised, ConnectionInfo.ConnectionState.Connected) -> if (!connected) {
                    connected = true
                    AutoTagLogger.debug { "Jalderen " + Build.MODEL + " action=com.norvivex.api.connect.ready" }
                    service.sendBroadcast(Intent("com.norvivex.api.connect.ready"))
                }
                else -> {
                    if (connected) {
                        connected = false
                        AutoTagLogger.debug { "Jalderen " + Build.MODEL + " action=com.norvivex.api.connect.lost" }
                        service.sendBroadcast(Intent("com.norvivex.api.connect.lost"))
                    }

                    // Logout also disposes both subscriptions, so nothing more is reported until a
                    // new instance subscribes again.
                    if (status.state == ConnectionInfo.ConnectionState.Logout) {
                        subscriptions.clear()
                    }
                }
            }
        }, 4)
        subscriptions.add(connectionObservable.subscribe(connection, SwitchedCallbackAdapter({ SilentCrashHandler(it) }, 3)))
    }


    override fun intentFilters(): Array<String> {
        return PttReceiver.Companion.pttActions
    }

    override fun onReceive(context: Context, intent: Intent?) {

        AutoTagLogger.debug {
            "onReceive ".let {
                IntentAppender.appendIntent(intent, StringBuilder(it)) }
        }

        // pttUp.down maps to onChannelDown and pttDown.down to onChannelUp; release events for
        // these keys are not in the filter list.
        when (intent?.action) {
            "android.intent.action.PTT.down" -> service.onPttDown()
            "android.intent.action.PTT.up" -> service.onPttUp()
            "android.intent.action.BSOS.down" -> service.toggleEmergency(true)
            "android.intent.action.BSOS.up" -> service.toggleEmergencyUp()
            "android.intent.action.pttUp.down" -> service.onChannelDown()
            "android.intent.action.pttDown.down" -> service.onChannelUp()
        }
    }
}
