/*
 * MediaController whose support check defers to the key receiver's model check; setListener and
 * release do nothing.
 */
package app.ptt3

import app.device.LedColor
import app.device.MediaController

class KirisunDeviceSupport : MediaController {
    override fun isSupported(): Boolean
        = KirisunKeyReceiver.isSupported

    override fun setListener(listener: LedColor) {
    }

    override fun release() {
    }

}
