/*
 * Builds a debug message showing the captured direct flag, e.g. "direct=true".
 */
package app.call3

class LogOutgoingDirectLambda(
    val direct: Boolean
) : () -> String {
    override fun invoke(): String {
        return StringBuilder("OC onSet direct=").append(direct).toString()
    }
}
