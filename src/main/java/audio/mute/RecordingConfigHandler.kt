/*
 * Splits the active recordings' client session ids into those found in repository.ownSessionIds
 * and all the others. It logs both groups and then pushes to externalAppDetected whether any
 * external session exists.
 */
package audio.mute

import android.media.AudioManager
import android.media.AudioRecordingConfiguration
import app.analytics.AutoTagLogger

internal class RecordingConfigHandler(private val repository: AudioMuteRepository) : Function1<List<AudioRecordingConfiguration>, Unit> {

    override fun invoke(recordingConfigs: List<AudioRecordingConfiguration>) {
        val clientSessionIds = ArrayList<Int>().apply {
            for (config in recordingConfigs) {
                add(config.clientAudioSessionId)
            }
        }
        // Sessions not started by this app
        val external = ArrayList<Int>().apply {
            addAll(clientSessionIds)
            // removeAll drops every copy of an owned id, while repeated external ids remain, so
            // the external list can contain duplicates.
            removeAll(repository.ownSessionIds)
        }
        val own = ArrayList<Int>().apply {
            addAll(clientSessionIds)
            retainAll(repository.ownSessionIds)
        }
        // The value is only logged.
        val isModeNormal = repository.audioManager().mode == AudioManager.MODE_NORMAL
        AutoTagLogger.debug {
            "=GetAudioExternalAppUseCase audioState isDetected=${!external.isEmpty()} external=$external own=$own isModeNormal=$isModeNormal"
        }
        // "xor true" negates isEmpty(): an external list of [42] pushes true, and an empty list
        // pushes false.
        repository.externalAppDetected.onNext(external.isEmpty() xor true)
    }
}
