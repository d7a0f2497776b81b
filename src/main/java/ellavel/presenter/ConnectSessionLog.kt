/*
 * Supplies a debug line with the session name; a null name appends the text "null".
 */
package ellavel.presenter

internal class ConnectSessionLog(private val sessionName: String?) : () -> String {
    override fun invoke() = StringBuilder("=>connectToSession sessionName=")
        .append(sessionName)
        .toString()
}
