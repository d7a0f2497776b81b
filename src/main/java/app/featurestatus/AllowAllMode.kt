package app.featurestatus

import app.model2.getAllowSettings
import com.norvivex.flex.AppSettings

/**
 * True only when the allow setting is exactly ALLOW_ALL; every other setting gives false.
 */
internal class AllowAllMode(param: RemoteFeatureSource) : () -> Boolean {

    override fun invoke(): Boolean {
        return getAllowSettings(owner.userManager.currentUser) == AppSettings.AllowSettings.ALLOW_ALL
    }

    private val owner = param

}
