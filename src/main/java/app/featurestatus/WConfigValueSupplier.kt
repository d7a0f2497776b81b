package app.featurestatus

class WConfigValueSupplier(
    private val owner: EmergencyOutgoingCategoryFactory
) : () -> Int? {
    /**
     * May be null when the current user has no value set; the row must accept null.
     */
    override fun invoke(): Int? = owner.userManager.currentUser.wValue
}
