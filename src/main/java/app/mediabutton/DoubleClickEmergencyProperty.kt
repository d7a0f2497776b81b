/*
 * Reports true only when the stored media-button mode is "ptt_em"; a missing setting reads as
 * "off".
 */
package app.mediabutton

import com.norvivex.flex.SettingsStore

class DoubleClickEmergencyProperty(private val settings: SettingsStore) : () -> Boolean {
    override fun invoke(): Boolean {
        return settings.prefs.getString("ptt_media_button_mode", "off") == "ptt_em"
    }
}
