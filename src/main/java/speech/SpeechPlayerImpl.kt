package speech

import android.content.Context
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.di.AppComponentHolder
import app.diff2.SchedulerProvider
import com.norvivex.flex.SettingsStore
import clients.TtsControl
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class SpeechPlayerImpl(
    val settings: SettingsStore,
    val schedulers: SchedulerProvider
) : SpeechPlayer {

    val speech: TtsControl =
        AppComponentHolder.component!!.getComponent(TtsControl::class.java)
    var subscription: Disposable? = null

    /**
     * The log line reads the engine state before speak() checks it again.
     */
    override fun speakVersion(version: String) {
        AutoTagLogger.debug { "speakVersion active=" + speech.isSpeechOn() }
        speak(version, speech::enqueue)
    }

    override fun restart(context: Context) {
        AutoTagLogger.debug(RestartLabel)
        // Passing true asks for a fresh engine initialisation with the given context.
        speech.initialize(context, true)
    }

    /**
     * Hands text to action at once, or after a one second delay when the delay setting is on; nothing
     * happens if the engine is inactive.
     */
    fun speak(text: String, action: (String) -> Unit) {
        // Nothing is spoken while the speech engine is inactive
        if (!speech.isSpeechOn()) {
            return
        }

        if (!settings.isSpeechDelayEnabled()) {
            action(text)
            return
        }

        // Only the latest delayed subscription is kept; an earlier pending one is replaced here
        // but still fires.
        subscription = Observable
            .just(true)
            .delay(1000, TimeUnit.MILLISECONDS, schedulers.io2())
            .observeOn(schedulers.mainThread())
            .subscribe({ action(text) }, SpeakErrorHandler)
    }

    /**
     * Errors from the delayed speak are reported without crashing the app.
     */
    private object SpeakErrorHandler : (Throwable) -> Unit {

        override fun invoke(throwable: Throwable) {
            SilentCrashHandler(throwable)
        }

    }

}
