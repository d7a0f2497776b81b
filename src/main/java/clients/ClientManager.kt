package clients

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import app.analytics.AutoTagLogger
import app.di.AppComponentHolder
import app.diff2.SchedulerProvider
import app.provider.UserManager
import com.norvivex.flex.SettingsStore
import java.util.Locale

/**
 * The text-to-speech client behind TtsControl: one engine, set up by initialize; TtsInitListener
 * picks its language and the phrases. It speaks only while active, that is while the local
 * "tts_features" setting names a feature or the current user's "etts" config is on.
 */
class ClientManager(private val settings: SettingsStore, private val schedulers: SchedulerProvider) : TtsControl {

    var tts: TextToSpeech? = null
    var context: Context? = null
    var locale: Locale = Locale.ENGLISH
    var languageSet = false

    /** -1 until the engine reports its init, then 0 (ready) or 1 (init failed). */
    @JvmField
    var status = -1

    var joinChannelPhrase: String = ""
    var userPhrase: String = ""
    var noneSelectedPhrase: String = ""
    var channelWord: String = ""

    var userManager: UserManager? = null

    /** The local setting turns speech on when it names at least one feature. */
    val localActive: Boolean
        get() = settings.getTtsFeatures().isNotEmpty()

    val utteranceListener = object : UtteranceProgressListener() {
        override fun onStart(utteranceId: String?) {}

        override fun onDone(utteranceId: String?) {}

        @Deprecated("Deprecated in Java")
        override fun onError(utteranceId: String?) {
            AutoTagLogger.warn { "utterance failed" }
        }
    }

    /**
     * A second call shuts the running engine down and starts a new one.
     */
    override fun initialize(context: Context, useEnglish: Boolean) {
        AutoTagLogger.debug(if (tts == null) InitMessage else RestartMessage)
        this.context = context
        if (useEnglish) locale = Locale.ENGLISH
        userManager = AppComponentHolder.component?.getComponent(UserManager::class.java)
        tts?.shutdown()
        languageSet = false
        status = -1
        tts = TextToSpeech(context, TtsInitListener(this))
        AutoTagLogger.debug(LocalConfigActiveLog(this))
    }

    override fun enqueue(text: String) = say(text, TextToSpeech.QUEUE_ADD)

    override fun speak(text: String) = say(text, TextToSpeech.QUEUE_FLUSH)

    override fun speakPhrase(message: String) = speak(message)

    override fun stop() {
        AutoTagLogger.debug(StopMessage)
        tts?.stop()
    }

    /** Whether speech is on (see the class note), not whether the engine is talking now. */
    override fun isSpeechOn(): Boolean =
        localActive || userManager?.currentUser?.let(EttsFeatureCheck) == true

    override fun getStatus(): Int = status

    /** Announces the joined channel, or that none is selected when the name is blank. */
    override fun setChannelName(name: String) {
        AutoTagLogger.debug(SpeakChannelLog(name))
        speak(if (name.isBlank()) noneSelectedPhrase else "$joinChannelPhrase $name")
    }

    override fun setUserName(name: String) = speak("$userPhrase $name")

    override fun setPhrase(message: String) = speak(message)

    override fun setPhraseText(text: String) = enqueue(text)

    /**
     * Nothing is said before the engine is ready or while speech is off.
     */
    private fun say(text: String, queueMode: Int) {
        val engine = tts ?: return
        if (status != 0 || !isSpeechOn()) return
        engine.speak(text, queueMode, null, text.hashCode().toString())
    }
}
