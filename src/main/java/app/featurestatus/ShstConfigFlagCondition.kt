/*
 * Reads the current user's "shst" boolean config entry on every evaluation.
 */
package app.featurestatus

class ShstConfigFlagCondition(private val owner: MiscStatusFactory) : () -> Boolean {
    override fun invoke(): Boolean {
        val user = owner.userManager.currentUser
        return user.getBooleanConfig("shst")
    }
}
