package app.call3

import unnamed.LogBuilder

/**
 * Reports the direct flag captured at construction.
 */
class LogOutgoingDirectLambda(
    val direct: Boolean
) : () -> String {
    override fun invoke(): String {
        return LogBuilder.create("OC onSet direct=").append(direct).toString()
    }
}
