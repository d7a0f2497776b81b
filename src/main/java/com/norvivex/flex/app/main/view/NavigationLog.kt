/*
 * Builds the navigation log line, reporting hasUndefinedScreen from whether the device model
 * matches any of four model lists.
 */
package com.norvivex.flex.app.main.view

import device.CamSosFrequencyReceiver
import headset.UnregisterListenerAction
import app.keys2.KeyBroadcastReceiver
import app.ptt3.PttIntentReceiver
import app.ui.support.modelMatchesAny

internal object NavigationLog : () -> String {
  /**
   * The lists are checked in order each time the message is built, and || stops at the first
   * match, so later lists are read only when earlier ones miss.
   */
  override fun invoke(): String =
  // true when the device model is in any of the known model lists
    "navigateToMainActivity hasUndefinedScreen=${
      (
          modelMatchesAny(KeyBroadcastReceiver.deviceModels) ||
              modelMatchesAny(PttIntentReceiver.KNOWN_MODELS) ||
              modelMatchesAny(CamSosFrequencyReceiver.deviceModels) ||
              modelMatchesAny(
                UnregisterListenerAction.knownModels
              )
          )
    }"
}
