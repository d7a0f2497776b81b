package app.featurestatus

import app.model2.isPttScreenDisabled

/**
 * True unless the current user has the PTT screen disabled.
 */
internal class IsPttScreenEnabled(param: RemoteFeatureSource) : () -> Boolean {

    override fun invoke(): Boolean {
        return !isPttScreenDisabled(owner.userManager.getCurrentUser())
    }

    private val owner = param
}
