package app.featurestatus

/**
 * Hands back the current user's featureFlag untyped, so callers must cast it.
 */
internal class CurrentUserFeatureFlag(param: MiscStatusFactory) : () -> Any {

    override fun invoke(): Any {
        return owner.userManager.currentUser.featureFlag

    }

    private val owner = param
}
