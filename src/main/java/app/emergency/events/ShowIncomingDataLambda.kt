/*
 * Shows one selected incoming event in the dialog. It marks the event in the badged view and shows
 * or hides the location card. It then switches between the audio background and the video player
 * by call type, and sets the background colour and headline by event type. It reads and writes the
 * dialog's binding, which must be non-null when this is invoked, or the !! throws.
 */
package app.emergency.events

import app.analytics.debug
import model.debugSettings
import app.ui.support.hide
import app.ui.support.show
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.flex.features.emergency.view.IncomingEmergencyDialog
import com.norvivex.flex.novatek.R
import java.util.Locale

class ShowIncomingDataLambda(private val dialog: IncomingEmergencyDialog) :
    (IncomingEmergencyData) -> Unit {
    override fun invoke(it: IncomingEmergencyData) = dialog.run {
        val binding = binding!!
        debug(CurrentEventLogMessage(it))
        binding.badgedView.setSelected(it)
        if (it.location != null) {
            // Latitude and longitude fill the vertical format string in the English locale, so
            // decimals always use a dot whatever the device locale.
            val coordinates = String.format(
                Locale.ENGLISH,
                getString(R.string.emergency_latlong_vertical),
                it.location.lat,
                it.location.lon
            )
            binding.coordinatesText.text = coordinates
            binding.locationCard.show()
        } else {
            binding.locationCard.hide()
        }

        // STREAM shows only the audio background. VIDEO swaps it for the player bound to this
        // event's session id.
        when (it.type) {
            CallType.STREAM -> {
                debug(HideVideoPlayerLog)
                binding.apply {
                    debugHintContainer.hide()
                    videoPlayer.hide()
                    audioBackground.show()
                }
            }

            CallType.VIDEO -> it.sessionId.let { sessionId ->
                debug(ShowVideoPlayerLog(sessionId))
                binding.apply {
                    audioBackground.hide()
                    videoPlayer.updateSessionId(sessionId)
                    videoPlayer.show()
                    // The hint is shown only when the current user's debug settings enable it.
                    // It is never hidden in this branch.
                    if (viewModel.userManager.currentUser.debugSettings().enabled) {
                        debugHintContainer.show()
                    }
                }
            }
        }

        // SNACK events get the yellow background and their own headline. Every other event type
        // gets the default pair.
        val backgroundColor = when (it.eventType) {
            EmergencyEventType.SNACK -> resources.getColor(R.color.emergency_incoming_yellow)

            else -> resources.getColor(R.color.emergency_incoming_background)
        }

        binding.audioBackground.setBackgroundColor(backgroundColor)

        binding.mainText.text = when (it.eventType) {
            EmergencyEventType.SNACK -> resources.getString(R.string.emergency_ya_call_incoming)

            else -> resources.getString(R.string.emergency_call_incoming)
        }
    }
}
