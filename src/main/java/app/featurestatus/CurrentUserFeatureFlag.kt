package app.featurestatus

import app.model2.umhc

/**
 * Hands back the current user's chat capacity (umhc) untyped, so callers must cast it.
 */
internal class CurrentUserFeatureFlag(param: MiscStatusFactory) : () -> Any {

    override fun invoke(): Any {
        return owner.userManager.currentUser.umhc

    }

    private val owner = param
}
