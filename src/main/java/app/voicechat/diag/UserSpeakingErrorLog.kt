package app.voicechat.diag

import unnamed.LogBuilder

/**
 * Lazy log message that appends the whole exception rather than only its message.
 */
class UserSpeakingErrorLog(val error: Exception) : Function0<String> {

    override fun invoke(): String {
        return LogBuilder.start("onUserSpeaking err: ")
                .append(error)
                .toString()
    }
}
