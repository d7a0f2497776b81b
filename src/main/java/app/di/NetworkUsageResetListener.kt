/*
 * On each current-user update, logs the user's isTrAllowed flag. It then starts the service's
 * traffic recorder when the flag is true and stops it when false, acting only if the recorder's
 * started state differs.
 */
package app.di

import app.analytics.Logger2
import app.model2.isTrAllowed
import app.melvelia.UserListListenerAdapter

class NetworkUsageResetListener(private val service: ServiceManagerImpl) : UserListListenerAdapter() {
    override fun onCurrentUserUpdate() {
        val fpManager = service.trafficRecorder
        val user = service.userManager.currentUser
        val isEnhancedPrivacy = user.isTrAllowed
        Logger2.debug(fpManager.TAG, "reset networkUsage=$isEnhancedPrivacy")
        if(isEnhancedPrivacy) {
            if(!fpManager.started) fpManager.start()
        }
        else if(fpManager.started) fpManager.stop()
    }
}
