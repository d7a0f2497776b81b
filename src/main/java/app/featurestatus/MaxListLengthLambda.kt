/*
 * Returns the current user's "max_list_len" string property, or an empty string when it is null.
 */
package app.featurestatus

class MaxListLengthLambda(val owner: MiscStatusFactory) : () -> String {
    override fun invoke(): String {
        val currentUser = owner.userManager.currentUser
        return currentUser.getStringProperty("max_list_len") ?: ""
    }
}
