/*
 * Reads isLwpdsEnabled from the user manager's current user on every call.
 */
package app.featurestatus

import app.model2.isLwpdsEnabled

class LwpdsEnabledLambda(private val owner: LwpCategoryContext) : Function0<Any> {
    override operator fun invoke(): Any {
        return owner.userManager.currentUser.isLwpdsEnabled
    }
}
