package clients

import unnamed.LogBuilder

/**
 * Reads localActive at log time, not at construction.
 */
class LocalConfigActiveLog(private val owner: ClientManager) : () -> String {
    override fun invoke(): String {
        return LogBuilder.start("onUserConfigChanges local active=").append(owner.localActive).toString()
    }
}
