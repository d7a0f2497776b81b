package licensecheck

import app.audio.AudioQueue
import app.audio2.PhoneControl

class LicenseCheckInteractor(private val gateway: PhoneControl) : LicenseCheckView {
    /**
     * Starts as true, so no prompt plays until a message has arrived via onMessageReady.
     */
    val loading = br.a_2.c(true)
    private var pendingMessage: AudioQueue = AudioMessage()

    val licenseError = br.a_2.c(false)
    private val completionSubject = br.c_2<Boolean>()

    val playbackActive = br.a_2.c(false)

    val disposables = fq.a_2()

    override fun onMessageReady(t: AudioQueue) {
        loading.onNext(false)
        pendingMessage = t
    }

    override fun onStop() {
        loading.onNext(true)
        // Throws if the subject holds no value; it is seeded with false.
        if (playbackActive.d()!!) {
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
                .filter { !loading.d()!! && !playbackActive.d()!! }
                .filter(BooleanPassThrough)
                .observeOn(eq.a_2.a())
                .subscribe({ errorValue ->
                    val message = AudioMessage()
                    // Copies the packets into a fresh message so the pending one stays reusable
                    // for later errors.
                    message.audioPackets = pendingMessage.getAudio()
                    gateway.onEvent(message, PlaybackStateListener(this))
                    // Marked active after queuing, so repeated errors are filtered until playback
                    // finishes or stops.
                    playbackActive.onNext(true)
                }, ThrowableLogger)
        kp.a_2.a(disposables, errorSub)

        val completionDisposable = completionSubject
                .distinctUntilChanged()
                .filter(BooleanPassThroughFilter)
                .subscribe({
                    // Nothing shown emits into completionSubject, so this path only runs if
                    // something else does.
                    loading.onNext(true)
                }, StreamErrorLogger)

        kp.a_2.a(disposables, completionDisposable)
    }
}
