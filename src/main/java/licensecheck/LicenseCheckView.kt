/*
 * Receives a ready license prompt, or onStop when the license is confirmed.
 */
package licensecheck

import app.audio.AudioQueue

interface LicenseCheckView {
    fun onMessageReady(t: AudioQueue)

    fun onStop()
}
