/*
 * Receives notification messages, keeps only those of type LICENSE_ERROR, and reads the value
 * under the "state" config key; a missing key ends handling. A state of "1" calls the listener's
 * onStop. "0" parses the notification data as a TAMessage and passes its audio packets to
 * onMessageReady inside an AudioMessage. Any other value goes to SilentCrashHandler.
 */
package licensecheck

import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.di.MessageChannel
import app.di.MessageType
import com.google.protobuf.MessageLite
import com.norvivex.flex.NorvivexProto

class LicenseCheckProtocolHandler(
    private val listener: LicenseCheckView
) : MessageChannel {
    override fun getTargets(): Set<MessageType> = setOf(MessageType.Notification)

    override fun sendMessage(type: MessageType, msg: MessageLite) {
        if (type != MessageType.Notification) {
            return
        }

        val n = (msg as? NorvivexProto.Notification)?.takeIf { it.type == "LICENSE_ERROR" } ?: return

        // Look up the "state" entry among the notification's config values.
        val rawConfirmation = n.configList?.firstOrNull { it.key == "state" } ?: return
        // Values compare as exact strings, so " 1" or "true" fall to the last branch.
        if (rawConfirmation.value == "1") {
            AutoTagLogger.debug { "setLicenseStatusOK" }
            listener.onStop()
        } else if (rawConfirmation.value == "0") {
            // Extract the TAMessage
            val audioListBinary = n.data
            AutoTagLogger.debug { "setLicenseStatusError" }
            val licenseMessage: NorvivexProto.TAMessage? = NorvivexProto.TAMessage.parseFrom(audioListBinary)
            var audioData: ArrayList<ByteArray>? = null
            if (licenseMessage != null) {
                // Presizes the list to audioCount and copies each packet's bytes in order, so
                // three audio entries give a three-element list.
                audioData = ArrayList(licenseMessage.audioCount)
                for (i in 0 until licenseMessage.audioCount) {
                    audioData.add(licenseMessage.getAudio(i).packet.toByteArray())
                }
            }

            val prompt = AudioMessage()
            prompt.audioPackets = audioData
            listener.onMessageReady(prompt)
        } else {
            // Unexpected state value
            SilentCrashHandler(IllegalArgumentException("state : ${rawConfirmation.value}"))
        }
    }
}
