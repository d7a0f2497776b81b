/*
 * Keeps the on/off state of the accessory audio route and publishes it as an AudioRoute through a
 * BehaviorSubject, so new subscribers get the latest route. toggle flips the state, emits the
 * route, then applies it: it sets the vibrate flag on PhoneControl, and the profile's Mode picks
 * an event sound, a vibration or both. The isAudioEnabled setting gates toggling and the published
 * route.
 */
package app.audiobutton

import android.content.Context
import android.os.Vibrator
import app.analytics.debug
import app.audio2.PhoneControl
import app.di.AppComponentHolder
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.notify.Mode
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

internal class AudioToggle :
    AudioToggleController,
    KoinComponent
{

    private val settings: SettingsStore by lazy { get() }
    private val outputRouter: PhoneControl by lazy { get() }
    // Seeded from settings at construction, so the first value is LOUDSPEAKER or DISABLED, never
    // ACCESSORY.
    private val stateSubject = BehaviorSubject.createDefault(currentState())

    private var audioOn: Boolean = false

    override val isEnabled: Boolean
        get() = settings.isAudioEnabled

    override fun enable() {
        debug { "enable toggle=$audioOn" }
        stateSubject.onNext(currentState())
    }

    override fun disable() {
        debug { "disable toggle=$audioOn" }
        // Only acts when on, so disabling while off emits nothing and makes no sound.
        if (audioOn) {
            audioOn = false
            applyAudio(on = false)
            stateSubject.onNext(currentState())
        }
    }

    override fun observeState(): Observable<AudioRoute> = stateSubject

    override fun isAudioOn() = isEnabled && audioOn

    internal fun currentState() = if (isEnabled) AudioRoute.LOUDSPEAKER else AudioRoute.DISABLED

    override fun toggle() {
        // With the setting off, presses are ignored.
        if(!isEnabled) return

        audioOn = !audioOn
        debug { "toggleAudio to $audioOn" }

        // Example: audioOn false flips to true, ACCESSORY is emitted, then applyAudio(true) runs;
        // observers see the new route before the sound plays.
        val state = if (audioOn) AudioRoute.ACCESSORY else AudioRoute.LOUDSPEAKER
        audioOn = state == AudioRoute.ACCESSORY
        stateSubject.onNext(state)
        applyAudio(audioOn)
    }

    internal fun applyRoute(on: Boolean) {
        // unknown profiles fall back to the default mode
        val mode = Mode.map[settings.profile] ?: Mode.fallback
        debug { "notify $mode" }
        // Sound plays an event sound chosen by on, Vibration vibrates, Mixed does both, and any
        // other mode does nothing.
        when (mode) {
            Mode.Sound -> {
                outputRouter.playEventSound(
                    if (on) 18
                    else 19
                )
            }
            Mode.Vibration -> vibrate2()
            Mode.Mixed -> {
                outputRouter.playEventSound(
                    if (on) 18
                    else 19
                )
                vibrate2()
            }
            else -> {}
        }
    }

    internal fun applyAudio(on: Boolean) {
        debug { "toggleAudio old=${settings.route} new=$on" }
        if(on) {
            debug { "toggleAudioOn" }
            outputRouter.setVibrate(false)
            applyRoute(on = true)
        } else {
            debug { "toggleAudioOff" }
            outputRouter.setVibrate(true)
            applyRoute(on = false)
        }
    }

    internal fun vibrate2() {
        // Looks up the vibrator from the app context on each call and vibrates for one second.
        val vibrator = AppComponentHolder.getContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(1000L)
    }

}
