package app.device

import app.analytics.AutoTagLogger
import app.ptt4.CallState
import app.ptt4.PttManagerImpl
import app.ptt4.SessionListener

/**
 * Shows the push-to-talk state on the device's LED, through the first LED backend of [controller]
 * that this model supports: red while this user talks, green while another user talks, yellow while
 * this user asks for a floor another user holds, dark when nobody talks.
 */
class PttLedListener(private val controller: PttController) : SessionListener {

    override fun onSessionStateChanged(state: CallState?) {
        val user = (state as? PttManagerImpl.MiveNixView)?.outer ?: return
        when (user.granted) {
            0 -> {
                AutoTagLogger.debug(PttNoneMessage)
                controller.findActive()?.let {
                    AutoTagLogger.debug(ClearColorMessage)
                    it.release()
                }
            }
            1 -> {
                AutoTagLogger.debug(PttGrantedMessage(controller))
                show(LedColor.RED)
            }
            2 -> if (user.requested) {
                AutoTagLogger.debug(PttBusyMessage(controller))
                show(LedColor.YELLOW)
            } else {
                AutoTagLogger.debug(PttGrantedOtherMessage(controller))
                show(LedColor.GREEN)
            }
        }
    }

    private fun show(color: LedColor) {
        controller.findActive()?.let {
            AutoTagLogger.debug(SetColorMessage(color))
            it.setListener(color)
        }
    }
}
