/*
 * Builds a one-line audio state snapshot as a deferred message. Values passed to the constructor
 * are fixed when the object is made, while the controller and manager are read only when invoke
 * runs, so the text shows their state at formatting time.
 */
package app.audio2

import android.media.AudioManager
import android.os.Build

internal class AudioStateLog(
    private val tag: String,
    private val patch: String,
    private val event: String,
    private val ctrl: AudioController,
    private val outState: String,
    private val mgr: AudioManager,
    private val telephoneState: Boolean,
    private val current: Int,
    private val max: Int
): () -> String {
    /**
     * Labels and values are appended in a fixed order with fixed separators; for example, current
     * 5 and max 15 print as Volume=5,15.
     */
    override fun invoke(): String = buildString {
        append("audioState PTT="); append(tag)
        append(" BT="); append(patch)
        append(" Input=("); append(event); append(':'); append(ctrl.isRecordingOn())
        append(") Output=("); append(outState); append(':'); append(ctrl.callEstablished)
        append(") Speaker="); append(mgr.isSpeakerphoneOn)
        append(" Earphone="); append(ctrl.settings.earphoneConnected())
        append(" GSM="); append(telephoneState)
        append(" Wired="); append(ctrl.isSpeakerOn())
        append(" AEC="); append(ctrl.audioInput.aecEnabled())
        append(" isVC="); append(ctrl.audioInput.voiceCall)
        append(" isVP="); append(ctrl.videoOn)
        append(" isVS="); append(ctrl.earpieceAllowed)
        append(" isF="); append(ctrl.speakerphoneRequested)
        append(" isFS="); append(ctrl.speakerphoneAllowed)
        append(" isFM="); append(ctrl.speakerEnabled)
        append(" AMode="); append(mgr.mode)
        append(" Sounds="); append(ctrl.currentStream)
        append(" Volume="); append(current); append(','); append(max)
        append(" Model="); append(Build.MODEL)
        // audioManager can be null; the safe call then yields null, and the line shows
        // btA2DP=null.
        append(" btA2DP="); append(ctrl.audioManager?.isBluetoothA2dpOn)
        append(" btHFree="); append(ctrl.settings.btHeadsetFree())
        append(" ToggleAudio="); append(ctrl.settings.toggleAudioOn()); append(':'); append(ctrl.settings.toggleAudioState())
    }
}
