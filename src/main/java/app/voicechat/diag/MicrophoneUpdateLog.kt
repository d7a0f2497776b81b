package app.voicechat.diag

/**
 * Lazy log message; a null position is appended as is, since StringBuilder.append receives the nullable Int
 * unchanged.
 */
class MicrophoneUpdateLog(val position: Int?, val muteAll: Boolean) : Function0<String> {

    override fun invoke(): String {
        return StringBuilder("onMicrophoneUpdate pos=")
                .append(position)
                .append(" muteAll=")
                .append(muteAll)
                .toString()
    }
}
