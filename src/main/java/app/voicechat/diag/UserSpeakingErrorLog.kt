/*
 * Lazily formats an onUserSpeaking error line from the exception's string form.
 */
package app.voicechat.diag

class UserSpeakingErrorLog(val error: Exception) : Function0<String> {

    override fun invoke(): String {
        return StringBuilder("onUserSpeaking err: ")
                .append(error)
                .toString()
    }
}
