package app.audiobutton

import app.device.ActionIntentPair
import com.norvivex.flex.SettingsStore

/*
 * Names the audio button's intent picker (OkClickListener) uses.
 */

/** The intent as the string stored in the settings ([ActionIntentPair.intentAsString]). */
internal val ActionIntentPair.intentString: String
    get() = intentAsString

/** Stores the intent that toggles the audio button (read back by getToggleAudioButtonIntent). */
internal fun SettingsStore.setSimpleMediaIntentAction(value: String?) = setToggleAudioButtonIntent(value)
