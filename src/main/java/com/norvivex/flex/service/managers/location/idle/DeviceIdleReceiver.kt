/*
 * Republishes the device idle (Doze) state: each idle-mode broadcast matching intentFilter reads
 * PowerManager.isDeviceIdleMode and emits it through a BehaviorSubject, which replays the latest
 * value to new subscribers.
 */
package com.norvivex.flex.service.managers.location.idle

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager
import androidx.annotation.RequiresApi
import io.reactivex.subjects.BehaviorSubject

@RequiresApi
class DeviceIdleReceiver : BroadcastReceiver() {

    private val idleSubject = BehaviorSubject.create<Boolean>()

    val idleSubjectRef: BehaviorSubject<Boolean> = idleSubject

    val intentFilter = IntentFilter().apply {
        addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val pm = context?.getSystemService(Context.POWER_SERVICE) as PowerManager
        idleSubject.onNext(pm.isDeviceIdleMode)
    }
}
