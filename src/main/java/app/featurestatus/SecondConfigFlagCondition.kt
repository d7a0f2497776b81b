/*
 * Reports the current user's isCrisisTeamMember flag, read again on each invocation.
 */
package app.featurestatus

import app.model2.isCrisisTeamMember

class SecondConfigFlagCondition(
    private val owner: EmergencyOutgoingCategoryFactory
) : () -> Boolean {
    override fun invoke(): Boolean = owner.userManager.currentUser.isCrisisTeamMember
}
