/*
 * Drives emergency audio through PhoneControl and the transmit state through PttManager. The
 * counter methods toggle the counter sound flag and play or stop the sound. Starting a transmit
 * clears the PTT request and sets transmitting. Unless muted, it also turns the alarm and transmit
 * sound on, plays the sound and schedules a stopSound after 60 seconds. The stop methods turn the
 * flags off, stop the sound and clear transmitting and the PTT request.
 */
package app.emergency5

import app.analytics.AutoTagLogger
import app.audio2.PhoneControl
import io.reactivex.disposables.CompositeDisposable
import app.ptt4.PttManager
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class EmergencyTimerImpl(
    private val phoneControl: PhoneControl,
    private val callManager: PttManager
) : EmergencyTimer {
    override val disposables = CompositeDisposable()

    override fun startCounter() {
        AutoTagLogger.debug { "startCounterSound" }
        phoneControl.playCounterSound()
        phoneControl.setCounterSoundActive(true)
    }

    override fun stopCounter() {
        AutoTagLogger.debug { "stopCounterSound" }
        phoneControl.setCounterSoundActive(false)
        phoneControl.stopSound()
    }

    override fun stopTransmitAudio() {
        AutoTagLogger.debug { "stopTransmitAudio" }
        phoneControl.setTransmitSoundActive(false)
        phoneControl.stopSound()
        callManager.setTransmitting(false)
        // The same false, -1 request is also used by both transmit-with-sound methods.
        callManager.setPttRequested(false, -1)
    }

    override fun setMuted(muted: Boolean) {
        phoneControl.setAlarmActive(muted)
    }

    override fun startTransmitWithSound(isSoundMuted: Boolean) {
        AutoTagLogger.debug { "playSoundAndStartTransmitAudio" }
        callManager.setPttRequested(false, -1)
        callManager.setTransmitting(true)
        if (!isSoundMuted) {
            phoneControl.setAlarmActive(true)
            phoneControl.setTransmitSoundActive(true)
            phoneControl.playTransmitSound()
            // 60,000 ms is 60 seconds. Observable.timer runs on the computation scheduler, so
            // stopSound is called from that thread. Disposing the container cancels a pending
            // stop.
            val timer = Observable.timer(60_000L, TimeUnit.MILLISECONDS)
            disposables.add(
                timer.subscribe { phoneControl.stopSound() }
            )
        }
    }

    /**
     * Differs from stopTransmitAudio only in also switching the alarm off.
     */
    override fun stopTransmitWithSound() {
        AutoTagLogger.debug { "playSoundAndStopTransmitAudio" }
        phoneControl.setAlarmActive(false)
        phoneControl.setTransmitSoundActive(false)
        phoneControl.stopSound()
        callManager.setTransmitting(false)
        callManager.setPttRequested(false, -1)
    }

}
