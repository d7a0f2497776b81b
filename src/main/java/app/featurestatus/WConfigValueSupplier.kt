package app.featurestatus

import app.model2.emergencyWarningTime

class WConfigValueSupplier(
    private val owner: EmergencyOutgoingCategoryFactory
) : () -> Int? {
    /**
     * The current user's emergency warning time (the countdown), read on each evaluation.
     */
    override fun invoke(): Int? = owner.userManager.currentUser.emergencyWarningTime
}
