/*
 * Asks the settings store for isPttMediaMode on every call and does not cache the answer.
 */
package app.mediabutton

import com.norvivex.flex.SettingsStore

class PttMediaButtonProperty(private val settings: SettingsStore) : () -> Boolean {
    override fun invoke(): Boolean {
        return settings.isPttMediaMode()
    }
}
