/*
 * Receives broadcasts and forwards each non-null intent to a lazily built
 * HardwareBroadcastReceiver, unless the device model matches one of the unstable lists, in which
 * case it logs and drops the intent. A single DeviceFeatures instance is fetched from Koin on
 * first use and passed to both the PttKeyReceiver and the delegate.
 */
package com.norvivex.flex.service.hardware.api

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import app.analytics.AutoTagLogger
import app.device.HardwareBroadcastReceiver
import app.diagnostics.DeviceFeatures
import app.diagnostics.PttKeyReceiver
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.ui.support.modelMatchesAny
import app.ui.support.prefixMatchesAny
import app.receiver.telox.Te320Receiver

class NorvivexApiBroadcastReceiverWrapper : BroadcastReceiver(), KoinComponent {

    private val apiService: DeviceFeatures by lazy {
        get<DeviceFeatures>()
    }

    /**
     * Built only by the first intent that passes the model check, so the Koin lookup waits until
     * then; true is passed to PttKeyReceiver and as the delegate's third argument.
     */
    private val receiverDelegate: HardwareBroadcastReceiver by lazy {
        HardwareBroadcastReceiver(
            PttKeyReceiver(apiService, true),
            apiService,
            true
        )
    }

    // Devices on which intents to this manifest-declared receiver arrive unreliably
    private val isUnstableDevice = prefixMatchesAny(privitro.PttKeyReceiver.modelNames) ||
        modelMatchesAny(arrayOf("T780")) || modelMatchesAny(Te320Receiver.deviceModels)

    override fun onReceive(context: Context, intent: Intent?) {
        AutoTagLogger.debug {
            "api onReceive action=${intent?.action} intent=$intent"
        }
        // A null intent is logged above and then ignored.
        intent ?: return
        // Evaluated once at construction, so on matching models the delegate is never created.
        if (isUnstableDevice) {
            AutoTagLogger.debug {
                "<=api ignore for ${Build.MODEL}, this intent is received unstable, it declared in manifest"
            }
            return
        }
        receiverDelegate.onReceive(context, intent)
    }
}
