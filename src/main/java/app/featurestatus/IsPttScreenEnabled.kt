/*
 * Inverts the current user's isPttScreenDisabled, so true means that flag is false.
 */
package app.featurestatus

import app.model2.isPttScreenDisabled

internal class IsPttScreenEnabled(param: MiscStatusFactory) : () -> Boolean {

    override fun invoke(): Boolean {
        return !owner.userManager.currentUser.isPttScreenDisabled
    }

    private val owner = param
}
