/*
 * Reads isGp3mpEnabled from the user manager's current user on every call.
 */
package app.featurestatus

import app.model2.isGp3mpEnabled

class Gp3mpEnabledLambda(private val owner: LicensedFeatureCategoryFactory) : Function0<Any> {
    override operator fun invoke(): Any {
        return owner.userManager.currentUser.isGp3mpEnabled
    }
}
