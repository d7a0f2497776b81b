package audio.mute

import android.content.Context
import android.media.AudioManager
import android.media.AudioRecordingConfiguration
import app.analytics.AutoTagLogger
import app.di.IntCallback
import app.diff2.SchedulerProvider
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells this app's own recording sessions from other apps' ones: the audio input reports each
 * session it opens (onRetry) and releases (onFailure); the system's recording callback reports all
 * recordings, and externalAppDetected says whether one of them is not ours.
 */
class AudioMuteRepository(
    private val context: Context,
    private val schedulers: SchedulerProvider,
) : IntCallback {

    /** Session ids of the recordings this app opened. */
    val ownSessionIds: MutableList<Int> = CopyOnWriteArrayList()

    val recordingConfigs: PublishSubject<List<AudioRecordingConfiguration>> = PublishSubject.create()

    val externalAppDetected: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    @Volatile
    var isMute: Boolean = false

    private var callback: RecordingCallback? = null
    private var configs: Disposable? = null

    fun audioManager(): AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    override fun onRetry(code: Int) {
        ownSessionIds.add(code)
    }

    override fun onFailure(code: Int) {
        ownSessionIds.remove(code)
    }

    @Synchronized
    fun register() {
        if (callback != null) return
        AutoTagLogger.debug(RegisterLog)
        configs = recordingConfigs.observeOn(schedulers.computation2()).subscribe(RecordingConfigHandler(this))
        callback = RecordingCallback(this).also { audioManager().registerAudioRecordingCallback(it, null) }
    }

    @Synchronized
    fun unregister() {
        val registered = callback ?: return
        AutoTagLogger.debug(UnregisterLog)
        audioManager().unregisterAudioRecordingCallback(registered)
        callback = null
        configs?.dispose()
        configs = null
    }
}
