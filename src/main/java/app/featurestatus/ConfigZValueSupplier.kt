/*
 * Reports the current user's isCoemEnabled flag, read again on each invocation.
 */
package app.featurestatus

import app.model2.isCoemEnabled

class ConfigZValueSupplier(
    private val owner: EmergencyOutgoingCategoryFactory
) : () -> Boolean {
    override fun invoke(): Boolean = owner.userManager.currentUser.isCoemEnabled
}
