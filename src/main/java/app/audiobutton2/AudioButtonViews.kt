package app.audiobutton2

import com.norvivex.flex.legacy.databinding.ElementAudioButtonBinding

/**
 * The icon and the title of element_audio_button under the names the audio button uses for them.
 */
internal val ElementAudioButtonBinding.imageViewShortcutIcon get() = shortcutIcon
internal val ElementAudioButtonBinding.textViewShortcutTitle get() = shortcutLabel
