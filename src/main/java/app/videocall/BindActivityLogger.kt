/*
 * A no-argument function object that returns a fixed log message about binding.
 */
package app.videocall

object BindActivityLogger : () -> Any {
    override fun invoke(): Any = "bindView activity"
}
