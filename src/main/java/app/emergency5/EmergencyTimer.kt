/*
 * Contract for controlling the counter and transmit sounds, with a container for the subscriptions
 * an implementation creates.
 */
package app.emergency5

import io.reactivex.disposables.CompositeDisposable

interface EmergencyTimer {
    fun startCounter()
    val disposables: CompositeDisposable
    fun stopCounter()
    fun setMuted(muted: Boolean)
    fun stopTransmitAudio()
    fun startTransmitWithSound(isSoundMuted: Boolean)
    fun stopTransmitWithSound()
}
