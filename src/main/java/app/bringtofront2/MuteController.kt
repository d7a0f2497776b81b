package app.bringtofront2

import io.reactivex.Observable

interface MuteController {
    /**
     * The stream replays the current state to new subscribers.
     */
    fun stateStream(): Observable<MuteState>
    /**
     * The stream emits seconds elapsed since muting began, starting at 0 one second after mute; it
     * does not replay.
     */
    fun countdownStream(): Observable<Int>
    fun timeoutSeconds(): Int
    fun isEnabled(): Boolean
    fun isMuted(): Boolean

    /** Whether everyone in the call is muted ([isMuted]), as the PTV-M user list reads it. */
    fun isMuteAll(): Boolean = isMuted()
    fun toggleMute()
    fun enable()
    fun disable()
}
