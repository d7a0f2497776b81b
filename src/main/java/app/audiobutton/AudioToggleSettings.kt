package app.audiobutton

import com.norvivex.flex.SettingsStore

/*
 * The names AudioToggle reads its settings by.
 */

/** Whether the audio toggle is switched on in the settings ("toggle_audio_enable"). */
internal val SettingsStore.isAudioEnabled: Boolean
    get() = isToggleAudioEnabled()

/** The chosen signal of the toggle ("toggle_audio_notification"), a [com.norvivex.flex.notify.Mode] value. */
internal val SettingsStore.profile: String
    get() = toggleAudioNotification

/** The stored toggle state ("toggle_audio_active"). */
internal val SettingsStore.route: Boolean
    get() = isToggleAudioActive()
