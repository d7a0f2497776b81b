/*
 * Runs one of two delayed steps chosen by kind, casting target to the matching type; a target of
 * the wrong type throws ClassCastException.
 */
package app.chat

import app.devicedetails.DeviceDetailsSender
import app.devicedetails.RemovePingListenerAction
import io.reactivex.functions.Action

class DelayedTask(private val target: Any, private val kind: Int) : Action {
    override fun run() {
        when (kind) {
            0 -> {
                val viewModel = target as ChatAttachmentViewModel
                // Sets the flag to true and then to false, so it ends false after a brief true.
                viewModel.enabled.value = true
                viewModel.enabled.value = false
            }
            else -> {
                val deviceDetailsSender = target as DeviceDetailsSender
                val deviceInfo = deviceDetailsSender.deviceInfo
                deviceInfo.getPingBus().useFeature(RemovePingListenerAction(deviceInfo))
                deviceInfo.lastPing = -1L
            }
        }
    }
}
