/*
 * Keeps a timed mute for the current user and drives PhoneControl from it. toggleMute flips the
 * flag, publishes ACTIVE or INACTIVE and calls applyMute. On activation, applyMute schedules a
 * delayed phone mute, a timeout that reverts it and a per-second countdown tick, all on the
 * computation scheduler. Deactivation restarts monitoring and recording and plays the off
 * feedback, while disable cancels pending timers and undoes an active mute.
 */
package app.bringtofront2

import android.content.Context
import android.os.Vibrator
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.audio2.PhoneControl
import app.di.AppComponentHolder
import app.model2.getTfmbi
import app.model2.isTfmbEnabled
import app.provider.UserManager
import com.norvivex.flex.AppSettings
import java.util.concurrent.TimeUnit
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class MuteControllerImpl : MuteController, KoinComponent {
    private val muteSettings by lazy { get<PhoneControl>() }
    private val timerProvider by lazy { get<UserManager>() }
    /**
     * isMuted also requires the feature to be enabled, so it reads false for a disabled user even
     * when this is true.
     */
    private var muted = false
    private val disposables = CompositeDisposable()
    private val timerDisposables = CompositeDisposable()
    private val scheduler: Scheduler = Schedulers.computation()
    /**
     * Built during construction through initialState, which reads timerProvider, so this
     * declaration must stay below timerProvider or that lazy delegate is still null.
     */
    private val stateSubject = BehaviorSubject.createDefault(initialState())
    /**
     * Without replay, subscribers only see ticks emitted after they subscribe.
     */
    private val countdownSubject = PublishSubject.create<Int>()

    override fun toggleMute() {
        // Users without the feature enabled cannot toggle, and state and timers stay untouched.
        if (!timerProvider.currentUser.isTfmbEnabled()) return
        muted = !muted
        AutoTagLogger.debug { "toggleMute to $muted" }
        val state = if (muted) MuteState.ACTIVE else MuteState.INACTIVE
        muted = state == MuteState.ACTIVE
        // Published before applyMute, so observers see ACTIVE even when the phone is busy.
        stateSubject.onNext(state)
        applyMute(muted)
    }

    override fun disable() {
        AutoTagLogger.debug { "disable $muted" }
        // Clearing timers first keeps a pending timeout from publishing INACTIVE after the feature
        // is off.
        disposables.clear()
        timerDisposables.clear()
        if (muted) {
            muted = false
            applyMute(muted)
            stateSubject.onNext(initialState())
        }
    }

    override fun enable() {
        AutoTagLogger.debug { "enable mute=$muted" }
        // Only the published state resets, and the muted flag keeps its value.
        stateSubject.onNext(initialState())
    }

    private fun applyMute(active: Boolean) {
        AutoTagLogger.debug {
            "mute old=${muteSettings.isBusy()} new=$active timer=${getTfmbi(timerProvider.currentUser)} dis=${timerDisposables.size()}"
        }
        // Cancels the previous activation's timers, so a new activation restarts the timeout
        // instead of stacking a second one.
        timerDisposables.clear()
        when {
            active -> {
                // When busy, the feedback and the delayed toggle are skipped, but the timeout and
                // tick timers still start.
                if (!muteSettings.isBusy()) {
                    AutoTagLogger.debug(MuteOnLogMessage)
                    applyFeedback(active)
                    timerDisposables += Observable.timer(1000, TimeUnit.MILLISECONDS, scheduler)
                        .subscribe(
                            {
                                muteSettings.toggleMute()
                                muteSettings.setRecording(false)
                            },
                            { e -> SilentCrashHandler(e) }
                        )
                }
                // Turns mute off once the configured timeout has elapsed
                timerDisposables += Observable.timer(getTfmbi(timerProvider.currentUser).toLong(), TimeUnit.SECONDS, scheduler)
                    .subscribe(
                        {
                            // For a setting of 30 this fires 30 seconds after activation. It
                            // resets the flag and publishes INACTIVE itself because it bypasses
                            // toggleMute, and clearing also stops the tick stream.
                            deactivate()
                            muted = false
                            stateSubject.onNext(MuteState.INACTIVE)
                            timerDisposables.clear()
                        },
                        { e -> SilentCrashHandler(e) }
                    )
                // Publishes the elapsed seconds while muted
                timerDisposables += Observable.interval(1, TimeUnit.SECONDS, scheduler)
                    .subscribe(
                        { pr ->
                            AutoTagLogger.verbose { "mute pr=$pr" }
                            // interval emits 0 after the first second, so observers get values
                            // counting up from 0 until the timeout clears it.
                            countdownSubject.onNext(pr.toInt())
                        },
                        { e -> SilentCrashHandler(e) }
                    )
            }

            else -> deactivate()
        }
    }

    private object MuteOnLogMessage : () -> String {
        override fun invoke(): String = "muteOn"
    }

    private fun deactivate() {
        AutoTagLogger.debug(MuteOffLogMessage)
        muteSettings.startMonitor()
        muteSettings.setRecording(true)
        applyFeedback(false)
    }

    private object MuteOffLogMessage : () -> String {
        override fun invoke(): String = "muteOff"
    }

    private fun applyFeedback(active: Boolean) {
        // Modes other than these three give no feedback.
        when (AppSettings.getTfmbnMode(timerProvider.currentUser)) {
            // The event sound (18 feedback on, 19 feedback off) is chosen by mute state.
            AppSettings.TfmbnMode.VolumeOnly -> muteSettings.playEventSound(if (active) 18 else 19)
            AppSettings.TfmbnMode.VibrateOnly -> vibrate3()
            AppSettings.TfmbnMode.VolumeAndVibrate -> {
                muteSettings.playEventSound(if (active) 18 else 19)
                vibrate3()
            }

            else -> Unit
        }
    }

    /**
     * Each call asks the system vibrator for one second of vibration.
     */
    private fun vibrate3() {
        (AppComponentHolder.getContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(1000L)
    }

    override fun stateStream(): Observable<MuteState> = stateSubject
    override fun countdownStream(): Observable<Int> = countdownSubject
    override fun timeoutSeconds(): Int = getTfmbi(timerProvider.currentUser)
    override fun isEnabled(): Boolean = timerProvider.currentUser.isTfmbEnabled()
    override fun isMuted(): Boolean = isEnabled() && muted

    private fun initialState(): MuteState {
        return if (isEnabled()) MuteState.INACTIVE else MuteState.DISABLED
    }
}
