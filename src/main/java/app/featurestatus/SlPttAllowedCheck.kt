/*
 * Reads isSlPttAllowed from the current user, reached through the MapStatusFactory's userManager
 * on every call, and returns it unchanged.
 */
package app.featurestatus

import app.model2.isSlPttAllowed
import app.provider.UserManager

internal class SlPttAllowedCheck(param: MapStatusFactory) : () -> Boolean {

    private val owner = param

    override fun invoke(): Boolean {
        val userManager: UserManager = owner.userManager
        return userManager.currentUser.isSlPttAllowed
    }

}
