/*
 * Small function objects used as callbacks: fixed and lazily built log messages, a per-user speech
 * feature check, and two throwable handlers, one reporting silently and one logging a warning.
 */
package clients

import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.model2.UserEntry
import app.model2.isEttsEnabled

object InitMessage : () -> String {
    override fun invoke(): String = "init"
}

object RestartMessage : () -> String {
    override fun invoke(): String = "restart"
}

class SpeakChannelLog(private val channel: String) : () -> String {
    /**
     * Logs only whether the channel name is blank, never the name itself.
     */
    override fun invoke(): String =
        StringBuilder("speakChannel blank=").append(channel.isBlank()).toString()
}

object EttsFeatureCheck : (UserEntry) -> Boolean {
    override fun invoke(user: UserEntry): Boolean = user.isEttsEnabled
}

object SilentErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        SilentCrashHandler(error)
    }
}

object ErrorLogHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // Passes a TtsErrorLog rather than a string, so the warning text comes from invoking that
        // object.
        AutoTagLogger.warn(TtsErrorLog(error))
    }
}

object StopMessage : () -> String {
    override fun invoke(): String = "stop"
}

/**
 * A TTS error logged as a warning line.
 */
class TtsErrorLog(private val error: Throwable) : () -> String {
    override fun invoke(): String = StringBuilder("tts error ").append(error).toString()
}
