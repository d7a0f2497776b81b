/*
 * Decides when to play the license prompt, using three BehaviorSubjects: loading (true until a
 * prompt arrives), licenseError and playbackActive. The protocol handler calls onMessageReady to
 * store the prompt and clear loading, or onStop to set loading again and cancel any playback. When
 * licenseError turns true while not loading and not playing, the main thread sends the stored
 * packets to the gateway and marks playback active, and PlaybackStateListener clears that flag on
 * finish. Because of distinctUntilChanged, errors true, true, false, true can start playback at
 * most twice.
 */
package licensecheck

import app.audio.AudioQueue
import app.audio2.PhoneControl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.rxkotlin.plusAssign

class LicenseCheckInteractor(private val gateway: PhoneControl) : LicenseCheckView {
    val loading = BehaviorSubject.createDefault(true)
    private var pendingMessage: AudioQueue = AudioMessage()

    val licenseError = BehaviorSubject.createDefault(false)
    private val completionSubject = PublishSubject.create<Boolean>()

    val playbackActive = BehaviorSubject.createDefault(false)

    val disposables = CompositeDisposable()

    override fun onMessageReady(t: AudioQueue) {
        loading.onNext(false)
        pendingMessage = t
    }

    override fun onStop() {
        loading.onNext(true)
        // Only clears the gateway queue when this interactor started playback.
        if (playbackActive.value!!) {
            gateway.clearQueue()
            playbackActive.onNext(false)
        }
    }

    val stateListener = LicenseCheckActionHandler(this)
    val playbackListener = PlaybackStateListener(this)

    init {
        // Play the pending license message once an error arrives while idle
        val errorSub = licenseError
                .distinctUntilChanged()
                .filter { !loading.value!! && !playbackActive.value!! }
                .filter(BooleanPassThrough)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ errorValue ->
                    val message = AudioMessage()
                    // Builds a new message from the stored packets, so pendingMessage keeps its
                    // own list.
                    message.audioPackets = pendingMessage.getAudio()
                    gateway.onEvent(message, PlaybackStateListener(this))
                    playbackActive.onNext(true)
                }, ThrowableLogger)
        disposables.plusAssign(errorSub)

        val completionDisposable = completionSubject
                .distinctUntilChanged()
                .filter(BooleanPassThroughFilter)
                .subscribe({
                    loading.onNext(true)
                }, StreamErrorLogger)

        disposables.plusAssign(completionDisposable)
    }
}
