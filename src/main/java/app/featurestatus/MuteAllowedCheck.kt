/*
 * Returns the current user's isMuteAllowed flag unchanged, fetched through the MiscStatusFactory's
 * userManager.
 */
package app.featurestatus

import app.model2.isMuteAllowed

internal class MuteAllowedCheck(param: MiscStatusFactory) : () -> Boolean {

    override fun invoke(): Boolean {
        return owner.userManager.currentUser.isMuteAllowed
    }

    private val owner = param

}
