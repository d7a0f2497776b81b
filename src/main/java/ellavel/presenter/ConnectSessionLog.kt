package ellavel.presenter

import unnamed.LogBuilder

/**
 * A null session name is appended as the builder renders it.
 */
internal class ConnectSessionLog(private val sessionName: String?) : () -> String {
    override fun invoke() = LogBuilder.begin("=>connectToSession sessionName=")
        .append(sessionName)
        .toString()
}
