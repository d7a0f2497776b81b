/*
 * Wires PttStartReceiver into HardwareBroadcastReceiver with secure set to false. PttStartReceiver
 * uses DefaultScreenLauncher and ReadHandleProvider as its enabled check, and the features come
 * from a new ReceiverHelper.
 */
package com.norvivex.flex.service.hardware.telo.settings

import app.device.HardwareBroadcastReceiver
import app.diagnostics.ReceiverHelper
import app.ptt2.DefaultScreenLauncher
import app.ptt2.PttStartReceiver
import app.ptt2.ReadHandleProvider

internal class Telo300KSettingsAppHardwareReceiverWrapper : HardwareBroadcastReceiver(
    receiver = PttStartReceiver(
        launcher = DefaultScreenLauncher(),
        enabledCheck = ReadHandleProvider
    ),
    features = ReceiverHelper(),
    secure = false
)
