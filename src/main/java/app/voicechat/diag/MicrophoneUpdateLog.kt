package app.voicechat.diag

import unnamed.LogBuilder

/**
 * Lazy log message; a null position is appended as is, since LogBuilder receives the nullable Int
 * unchanged.
 */
class MicrophoneUpdateLog(val position: Int?, val muteAll: Boolean) : Function0<String> {

    override fun invoke(): String {
        return LogBuilder.start("onMicrophoneUpdate pos=")
                .append(position)
                .append(" muteAll=")
                .append(muteAll)
                .toString()
    }
}
