package app.ptt4

import unnamed.LogBuilder

/**
 * Builds the log text only when invoked, not when constructed.
 */
class LogPttRecordWait(val delayMillis: Long, val start: Boolean) : () -> String {
    override fun invoke(): String {
        return (LogBuilder.create("DBG PttRecordWait delay=")
            .append(delayMillis)
            .append(" start=")
            .append(start)
            .toString())
    }

}
