package app.call3

import app.model2.UserEntry

/**
 * Log line of ShowCallOutLambda before the call request goes out: whether the call is direct and
 * whom it addresses (online callees by session, offline ones by user id). Built lazily for the
 * logger. The wording is chosen here; the original text is not known.
 */
class CallFilterAudio(
    private val directThrough: Boolean,
    private val callee: UserEntry,
) : () -> String {
    override fun invoke(): String =
        "IC sendCallReq directThrough=$directThrough userId=${callee.userId} online=${callee.online}"
}
