package app.featurestatus

import app.model2.isMuteAllowed

/**
 * True when the current user is allowed to mute.
 */
internal class MuteAllowedCheck(param: RemoteFeatureSource) : () -> Boolean {

    override fun invoke(): Boolean {
        return isMuteAllowed(owner.userManager.getCurrentUser())
    }

    private val owner = param

}
