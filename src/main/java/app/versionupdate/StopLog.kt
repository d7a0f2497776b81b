/*
 * A stateless function object that always supplies the log text "stop".
 */
package app.versionupdate

data object StopLog : () -> String {
    override fun invoke(): String = "stop"
}
