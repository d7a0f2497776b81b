package app.audio

import com.norvivex.flex.SettingsStore

/** The audio-effect settings under the names [AudioInput] reads them by ("use_audio_effect_aec", "_ns", "_agc"). */
fun SettingsStore.isEchoCancelerEnabled(): Boolean = isAecEffectEnabled()

fun SettingsStore.isNoiseSuppressorEnabled(): Boolean = isNoiseSuppressionEnabled()

fun SettingsStore.isGainControlEnabled(): Boolean = isAgcEnabled()

/**
 * The Bluetooth device recording should prefer: the stored headset ("bt_device_uuid"); empty when
 * none is set (GUESS: no other preferred-input setting exists).
 */
fun SettingsStore.getPreferredDeviceName(): String = getBtDeviceUuid()
