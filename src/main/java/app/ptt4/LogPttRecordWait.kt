/*
 * Produces a debug line from the captured values, so delay 500 and start true give "DBG
 * PttRecordWait delay=500 start=true".
 */
package app.ptt4

class LogPttRecordWait(val delayMillis: Long, val start: Boolean) : () -> String {
    override fun invoke(): String {
        return (StringBuilder("DBG PttRecordWait delay=")
            .append(delayMillis)
            .append(" start=")
            .append(start)
            .toString())
    }

}
