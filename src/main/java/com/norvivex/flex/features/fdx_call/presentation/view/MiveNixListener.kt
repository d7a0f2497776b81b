/*
 * Maps call state events from CallViewModel onto the mic icon of CalroVelActivity. StopEvent
 * activates the icon and StartEvent deactivates it, while null and other events leave it
 * unchanged. The log tag matches the activity's.
 */
package com.norvivex.flex.features.fdx_call.presentation.view

import app.analytics.Logger2

internal class MiveNixListener (
    private val activity: CalroVelActivity
) : (CallViewModel.CallEvent?) -> Unit {

    private val TAG = "CalroVelActivity"

    override fun invoke(event: CallViewModel.CallEvent?) {
        when (event) {
            is CallViewModel.StopEvent -> {
                Logger2.debug(TAG, "setupPtt PttOff")
                activity.binding.micIcon.isActivated = true
            }
            is CallViewModel.StartEvent -> {
                Logger2.debug(TAG, "setupPtt PttOn")
                activity.binding.micIcon.isActivated = false
            }
        }
    }
}
