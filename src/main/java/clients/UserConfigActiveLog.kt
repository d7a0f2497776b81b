package clients

import app.model2.isEttsEnabled
import unnamed.LogBuilder

/**
 * Built lazily; userManager must be non-null when the message is evaluated.
 */
class UserConfigActiveLog(private val owner: ClientManager) : () -> String {
    override fun invoke(): String {
        val builder = LogBuilder.start("onUserConfigChanges user  active=")
        val flag = owner.userManager!!.currentUser.isEttsEnabled
        builder.append(flag)
        return builder.toString()
    }
}
