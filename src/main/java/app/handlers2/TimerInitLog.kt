/*
 * Builds an init log message that embeds the given timer value.
 */
package app.handlers2

class TimerInitLog(val timer: Long) : () -> String {
    override fun invoke(): String = "init timerStarter timer=$timer"
}
