/*
 * Lets RsmMediaButtonReceiver be built with no arguments. Device features default to a new
 * ReceiverHelper, and RsmEnabledCheck reads a SettingsStore built on the application context.
 */
package com.norvivex.flex.service.hardware.mediabutton

import com.norvivex.flex.SettingsStore
import app.di.AppComponentHolder
import app.diagnostics.DeviceFeatures
import app.diagnostics.ReceiverHelper
import app.mediabutton.RsmEnabledCheck
import app.mediabutton.RsmMediaButtonReceiver

internal class RsmMediaButtonReceiverWrapper(
    features : DeviceFeatures = ReceiverHelper(),
    store : SettingsStore = SettingsStore(AppComponentHolder.context)
) : RsmMediaButtonReceiver(features, RsmEnabledCheck(store))
