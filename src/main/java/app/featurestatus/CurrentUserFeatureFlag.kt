package app.featurestatus

/**
 * Hands back the current user's featureFlag untyped, so callers must cast it.
 */
internal class CurrentUserFeatureFlag(param: RemoteFeatureSource) : () -> Any {

    override fun invoke(): Any {
        return owner.userManager.getCurrentUser().featureFlag

    }

    private val owner = param
}
