/*
 * Forwards each Android recording-configuration change, which carries the list of currently active
 * recordings, into the repository's recordingConfigs subject.
 */
package audio.mute

import android.media.AudioManager
import android.media.AudioRecordingConfiguration

class RecordingCallback internal constructor(private val controller: AudioMuteRepository) : AudioManager.AudioRecordingCallback() {

    override fun onRecordingConfigChanged(configs: List<AudioRecordingConfiguration>) {
        controller.recordingConfigs.onNext(configs)
    }
}
