/*
 * Emits whether GSM audio should be muted: true while a call is off hook and either GSM-disable
 * preference is on. The result is re-evaluated whenever either preference changes. The combine
 * step, GsmMuteCondition, also writes its result into gsmCallEstablished, so isMuted() can read it
 * synchronously. The settings store and the monitor are resolved from Koin lazily, on first use.
 */
package audio.mute

import app.domain.ObservableUseCase
import app.receiver.CellSignalMonitor
import app.diff2.SchedulerProvider
import com.norvivex.flex.SettingsStore
import org.koin.core.component.KoinComponent
import io.reactivex.Observable

class GsmAudioMuteUseCase(
    schedulerProvider: SchedulerProvider
) : ObservableUseCase<Boolean, ObservableUseCase.NoParams>(schedulerProvider), KoinComponent
{

    private val settingsStore: Lazy<SettingsStore> = lazy(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
        initializer = SettingsResolver(this)
    )

    val fixedService: CellSignalMonitor? = null

    var gsmCallEstablished: Boolean = false

    override fun createObservable(params: ObservableUseCase.NoParams): Observable<Boolean> {
        val audio = fixedService
        if (audio != null) {
            return audio.isCallOffHookObservable
        }

        val offHookObs: Observable<Boolean> = audioService.isCallOffHookObservable

        // startWith(Unit) makes each tick emit immediately. Without it, combineLatest would stay
        // silent until both preferences had changed at least once.
        val enableTick = settings().observePreference("use_audio_effect_gsm_disable_events").startWith(Unit)
        val voiceTick  = settings().observePreference("use_audio_effect_gsm_disable_voice").startWith(Unit)

        val condition = GsmMuteCondition(this)

        // When a preference change leaves the result the same, nothing is emitted, so subscribers
        // see only real transitions.
        return Observable.combineLatest(offHookObs, enableTick, voiceTick, condition)
            .distinctUntilChanged()
    }

    private val audioLazy: Lazy<CellSignalMonitor> = lazy(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
        initializer = AudioServiceResolver(this)
    )

    // The monitor is resolved from Koin on the first createObservable call, not when the object is
    // constructed.
    private val audioService by audioLazy

    fun settings(): SettingsStore = settingsStore.value

    // Without a fixedService, returns the value GsmMuteCondition last stored, which stays false
    // until the observable first emits.
    fun isMuted(): Boolean {
        return fixedService?.isCallOffHook ?: gsmCallEstablished
    }
}
