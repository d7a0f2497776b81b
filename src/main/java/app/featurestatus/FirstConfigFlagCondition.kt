/*
 * Reports the current user's isEmAllowed flag, read again on each invocation.
 */
package app.featurestatus

import app.model2.isEmAllowed

class FirstConfigFlagCondition(
    private val owner: EmergencyOutgoingCategoryFactory
) : () -> Boolean {
    override fun invoke(): Boolean = owner.userManager.currentUser.isEmAllowed
}
