/*
 * Reads isIslAllowed from the user manager's current user on every call.
 */
package app.featurestatus

import app.model2.isIslAllowed

class IslAllowedLambda(private val owner: LicensedFeatureCategoryFactory) : Function0<Any> {
    override operator fun invoke(): Any {
        return owner.userManager.currentUser.isIslAllowed
    }
}
