/*
 * Lazy log-message supplier that reports a VolumeControl value and whether the call is a GSM call.
 */
package app.audio2

import com.norvivex.flex.dto.VolumeControl

internal class VolumeFixedLog(
    private val volumeControl: VolumeControl,
    private val isGsmCall: Boolean,
) : () -> String {
    override fun invoke(): String = "volumeFixedCall volumes=$volumeControl isGSMCall=$isGsmCall"
}
