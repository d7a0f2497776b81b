package app.mediabutton

import com.norvivex.flex.AppPreferences

class PttMediaButtonProperty(private val settings: AppPreferences) : () -> Boolean {
    override fun invoke(): Boolean {
        // Whether media-button intents drive PTT at all.
        return settings.isHWIntents_PTT_MEDIA_BUTTON
    }
}
