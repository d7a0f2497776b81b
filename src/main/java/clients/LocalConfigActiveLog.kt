/*
 * Builds a log line reporting the owning client manager's current localActive flag each time it is
 * invoked.
 */
package clients

class LocalConfigActiveLog(private val owner: ClientManager) : () -> String {
    override fun invoke(): String {
        return StringBuilder("onUserConfigChanges local active=").append(owner.localActive).toString()
    }
}
