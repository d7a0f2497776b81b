/*
 * Builds a log line with the current user's isEttsEnabled flag; invoking it throws if the owner's
 * userManager is null.
 */
package clients

import app.model2.isEttsEnabled

class UserConfigActiveLog(private val owner: ClientManager) : () -> String {
    override fun invoke(): String {
        val builder = StringBuilder("onUserConfigChanges user  active=")
        val flag = owner.userManager!!.currentUser.isEttsEnabled
        builder.append(flag)
        return builder.toString()
    }
}
