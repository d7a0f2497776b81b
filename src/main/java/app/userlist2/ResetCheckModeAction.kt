/*
 * Reacts only to CallType.NONE: logs it, sets the fragment's check mode to NONE and closes the
 * action bar controller if present; null and other modes do nothing.
 */
package app.userlist2

import app.context.CallType
import app.analytics.AutoTagLogger

class ResetCheckModeAction(
    private val fragment: ReceiverListFragment
) : (CallType?) -> Unit {

    override fun invoke(checkMode: CallType?) {
        when (checkMode) {
            CallType.NONE -> {
                AutoTagLogger.debug(LogSetupCheckMode(CallType.NONE))
                fragment.checkMode = CallType.NONE
                fragment.actionBarController?.close()
            }
            else -> {}
        }
    }
}
