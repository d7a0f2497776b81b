/*
 * Callback that receives one combined volume state of mode, mute, vibrate and pair.
 */
package app.audio2

import app.service.ActionHolder

public interface SoundStateCallback : ActionHolder {
    public fun applyVolumeState(
        mode: Int,
        mute: Boolean,
        vibrate: Int,
        pair: Boolean,
    )
}
