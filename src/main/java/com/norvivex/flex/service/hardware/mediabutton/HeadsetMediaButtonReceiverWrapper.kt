/*
 * Lets PttMediaButtonReceiver be built with no arguments. Device features default to a new
 * ReceiverHelper, and both settings properties read the same SettingsStore built on the
 * application context from AppComponentHolder.
 */
package com.norvivex.flex.service.hardware.mediabutton

import com.norvivex.flex.SettingsStore
import app.di.AppComponentHolder
import app.diagnostics.DeviceFeatures
import app.diagnostics.ReceiverHelper
import app.mediabutton.DoubleClickEmergencyProperty
import app.mediabutton.PttMediaButtonProperty
import app.mediabutton.PttMediaButtonReceiver

class HeadsetMediaButtonReceiverWrapper(
    features : DeviceFeatures = ReceiverHelper(),
    store : SettingsStore = SettingsStore(context = AppComponentHolder.context)
) : PttMediaButtonReceiver(
    features,
    PttMediaButtonProperty(store),
    DoubleClickEmergencyProperty(store)
)
