/*
 * A stateless function object that always supplies the log text "start".
 */
package app.versionupdate

data object StartLog : () -> String {
    override fun invoke(): String = "start"
}
