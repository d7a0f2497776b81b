/*
 * True for any connectionAlarm value on the current user other than
 * AppSettings.ConnectionAlarm.DISABLED, re-read on each call.
 */
package app.featurestatus

import app.model2.connectionAlarm
import com.norvivex.flex.AppSettings

internal class NotDisabledMode(param: MiscStatusFactory) : () -> Boolean {

    override fun invoke(): Boolean {
        return owner.userManager.currentUser.connectionAlarm != AppSettings.ConnectionAlarm.DISABLED
    }

    private val owner = param

}
