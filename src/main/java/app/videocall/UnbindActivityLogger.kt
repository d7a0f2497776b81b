/*
 * A no-argument function object that returns a fixed log message about unbinding.
 */
package app.videocall

object UnbindActivityLogger : () -> Any {
    override fun invoke(): Any = "unbindView activity"
}
