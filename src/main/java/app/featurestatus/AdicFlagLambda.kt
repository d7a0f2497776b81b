/*
 * Reads the current user's boolean config value under the key "adic", fresh on each call.
 */
package app.featurestatus

class AdicFlagLambda(val owner: MiscStatusFactory) : () -> Boolean {
    override fun invoke(): Boolean {
        val currentUser = owner.userManager.currentUser
        return currentUser.getBooleanConfig("adic")
    }
}
