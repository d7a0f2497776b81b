/*
 * True only when both hardware intents and RSM button mode are enabled in settings.
 */
package app.mediabutton

import com.norvivex.flex.SettingsStore

class RsmEnabledCheck(private val settings: SettingsStore) : () -> Boolean {
    override fun invoke(): Boolean {
        return settings.isHwIntents() && settings.isRsmButtonMode()
    }
}
