/*
 * Reports the current user's isEfsnEnabled flag, read again on each invocation.
 */
package app.featurestatus

import app.model2.isEfsnEnabled

class ConfigGValueSupplier(
    private val owner: EmergencyOutgoingCategoryFactory
) : () -> Boolean {
    override fun invoke(): Boolean = owner.userManager.currentUser.isEfsnEnabled
}
