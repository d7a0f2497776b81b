/*
 * Handles the speech engine's init callback for a ClientManager. On success it resolves a locale
 * from the engine's current voice and applies it to the engine. If the engine accepts it, the
 * listener loads localized announcement phrases into the client and sets its status to 0; on
 * failure the status becomes 1. The listener reads and writes the client's tts, locale,
 * languageSet, status, context and phrase fields. So the client's tts must be assigned before
 * onInit, and context must be non-null whenever the language is accepted.
 */
package clients

import app.analytics.AutoTagLogger
import android.os.Build
import android.speech.tts.TextToSpeech
import com.norvivex.flex.novatek.R
import app.connection2.getString2
import java.util.Locale

class TtsInitListener(
    private val client: ClientManager
) : TextToSpeech.OnInitListener {

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            // The resolved locale is stored on the client even if setLanguage later rejects it.
            val resolvedLocale = resolveLocale(client.tts)
            client.locale = resolvedLocale

            val tts = client.tts
            // A null engine counts as language not set, so status is left unchanged and a warning
            // is logged.
            val languageSet = if (tts == null) {
                false
            } else {
                val setResult = tts.setLanguage(resolvedLocale)
                // Only these two results mean rejection; any other result, such as the
                // country-level availability codes, is treated as success.
                if (setResult == TextToSpeech.LANG_MISSING_DATA || setResult == TextToSpeech.LANG_NOT_SUPPORTED) {
                    AutoTagLogger.debug { "onInit: language missing or not supported" }
                    false
                } else {
                    client.languageSet = true
                    // Phrases are loaded only after the engine accepted the locale, so they match
                    // the voice that will speak them.
                    applyPhrases(resolvedLocale)
                    AutoTagLogger.debug { "onInit: language set" }
                    true
                }
            }

            // Status 0 is the value TtsControl.isTextToSpeechActive checks for; a rejected
            // language leaves status as it was.
            if (languageSet) {
                client.status = 0
            } else {
                AutoTagLogger.warn(LanguageNotSetLog)
            }

            // The utterance listener is attached after any successful init, whether or not the
            // language was set.
            client.tts?.setOnUtteranceProgressListener(client.utteranceListener)
        } else {
            // A non-success status sets status 1 and skips locale and phrase setup entirely.
            client.status = 1
            AutoTagLogger.warn(InitFailedLog)
        }
    }

    /**
     * Falls back to English when there is no engine, or when reading the current voice throws, for
     * example because voice is null.
     */
    private fun resolveLocale(tts: TextToSpeech?): Locale {
        if (tts == null) return Locale.ENGLISH

        try {
            val resolved = tts.voice.locale
            AutoTagLogger.debug {
                StringBuilder("API ").append(Build.VERSION.SDK_INT).append(' ').append(client.tts!!.voice.locale).toString()
            }
            return resolved
        } catch (e: Exception) {
            AutoTagLogger.warn { StringBuilder("language failed: ").append(e).toString() }
            return Locale.ENGLISH
        }
    }

    private fun applyPhrases(locale: Locale) {
        // The locale's language code must have at least two characters, otherwise substring throws
        // and the exception leaves onInit.
        val language = locale.language.substring(0, 2)
        // For example, a voice locale of fr_CA gives "fr" and selects the French phrases, while an
        // unlisted language such as "ja" falls through to English.
        when (language) {
            Locale.FRENCH.language.substring(0, 2) -> {
                AutoTagLogger.debug { "phrases fr" }
                client.joinChannelPhrase = getString2(client.context!!, R.string.joinChannelPhraseFR)
                client.userPhrase = getString2(client.context!!, R.string.userPhraseFR)
                client.noneSelectedPhrase = getString2(client.context!!, R.string.noneSelectedPhraseFR)
                client.channelWord = client.context!!.getString(R.string.chnnel_fr)
            }
            Locale.GERMAN.language.substring(0, 2) -> {
                AutoTagLogger.debug { "phrases de" }
                client.joinChannelPhrase = getString2(client.context!!, R.string.joinChannelPhraseGE)
                client.userPhrase = getString2(client.context!!, R.string.userPhraseGE)
                client.noneSelectedPhrase = getString2(client.context!!, R.string.noneSelectedPhraseGE)
                client.channelWord = client.context!!.getString(R.string.chnnel_ge)
            }
            "ru" -> {
                AutoTagLogger.debug { "phrases ru" }
                client.joinChannelPhrase = getString2(client.context!!, R.string.joinChannelPhraseRU)
                client.userPhrase = getString2(client.context!!, R.string.userPhraseRU)
                client.noneSelectedPhrase = getString2(client.context!!, R.string.noneSelectedPhraseRU)
                client.channelWord = client.context!!.getString(R.string.channel_ru)
            }
            Locale.ITALIAN.language.substring(0, 2) -> {
                AutoTagLogger.debug { "phrases it" }
                client.joinChannelPhrase = getString2(client.context!!, R.string.joinChannelPhraseIT)
                client.userPhrase = getString2(client.context!!, R.string.userPhraseIT)
                client.noneSelectedPhrase = getString2(client.context!!, R.string.noneSelectedPhraseIT)
                client.channelWord = client.context!!.getString(R.string.channel_it)
            }
            "es" -> {
                AutoTagLogger.debug { "phrases es" }
                client.joinChannelPhrase = getString2(client.context!!, R.string.joinChannelPhraseES)
                client.userPhrase = getString2(client.context!!, R.string.userPhraseES)
                client.noneSelectedPhrase = getString2(client.context!!, R.string.noneSelectedPhraseES)
                client.channelWord = client.context!!.getString(R.string.chnnel_es)
            }
            "pt" -> {
                AutoTagLogger.debug { "phrases pt" }
                client.joinChannelPhrase = getString2(client.context!!, R.string.joinChannelPhrasePT)
                client.userPhrase = getString2(client.context!!, R.string.userPhrasePT)
                client.noneSelectedPhrase = getString2(client.context!!, R.string.noneSelectedPhrasePT)
                client.channelWord = client.context!!.getString(R.string.channel_pt)
            }
            "fa" -> {
                AutoTagLogger.debug { "phrases fa" }
                client.joinChannelPhrase = getString2(client.context!!, R.string.joinChannelPhraseFA)
                client.userPhrase = getString2(client.context!!, R.string.userPhraseFA)
                client.noneSelectedPhrase = getString2(client.context!!, R.string.noneSelectedPhraseFA)
                // Persian sets channelWord to an empty string instead of loading a resource.
                client.channelWord = ""
            }
            "el" -> {
                AutoTagLogger.debug { "phrases el" }
                client.joinChannelPhrase = getString2(client.context!!, R.string.joinChannelPhraseEL)
                client.userPhrase = getString2(client.context!!, R.string.userPhraseEL)
                client.noneSelectedPhrase = getString2(client.context!!, R.string.noneSelectedPhraseEL)
                client.channelWord = client.context!!.getString(R.string.channel_el)
            }
            "he", "iw" -> {
                AutoTagLogger.debug { "phrases he" }
                client.joinChannelPhrase = getString2(client.context!!, R.string.joinChannelPhraseHE)
                client.userPhrase = getString2(client.context!!, R.string.userPhraseHE)
                client.noneSelectedPhrase = getString2(client.context!!, R.string.noneSelectedPhraseHE)
                client.channelWord = client.context!!.getString(R.string.channel_he)
            }
            else -> {
                AutoTagLogger.debug { "phrases en" }
                client.joinChannelPhrase = getString2(client.context!!, R.string.joinChannelPhraseEN)
                client.userPhrase = getString2(client.context!!, R.string.userPhraseEN)
                client.noneSelectedPhrase = getString2(client.context!!, R.string.noneSelectedPhraseEN)
                client.channelWord = client.context!!.getString(R.string.channel_en)
            }
        }
    }
}
