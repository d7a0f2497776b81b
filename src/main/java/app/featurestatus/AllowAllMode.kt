/*
 * Reports true only when the current user's allowSettings equals LockMode.ALLOW_ALL, read on each
 * call.
 */
package app.featurestatus

import app.model2.allowSettings
import config.LockMode

internal class AllowAllMode(param: MiscStatusFactory) : () -> Boolean {

    override fun invoke(): Boolean {
        return owner.userManager.currentUser.allowSettings == LockMode.ALLOW_ALL
    }

    private val owner = param

}
