package app.featurestatus

class ReleaseConfigValueSupplier(
    private val owner: EmergencyOutgoingCategoryFactory
) : () -> Boolean {
    /**
     * On when the current user may release emergencies (the flag UserEntityFactory reads), read
     * on each evaluation.
     */
    override fun invoke(): Boolean = owner.userManager.currentUser.releaseEmergency
}
