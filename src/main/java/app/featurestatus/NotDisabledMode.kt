package app.featurestatus

import app.model2.getConnectionAlarm
import com.norvivex.flex.AppSettings

/**
 * True for every connection alarm setting except DISABLED, so any new setting also counts as on.
 */
internal class NotDisabledMode(param: RemoteFeatureSource) : () -> Boolean {

    override fun invoke(): Boolean {
        return getConnectionAlarm(owner.userManager.currentUser) != AppSettings.ConnectionAlarm.DISABLED
    }

    private val owner = param

}
