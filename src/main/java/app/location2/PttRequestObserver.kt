package app.location2

import app.model2.isForbiddenToSendGps
import app.model2.isSlPttAllowed
import app.ptt4.CallState
import app.ptt4.SessionListener
import app.analytics.AutoTagLogger

/**
 * Decides the sharing flag on each PTT request and pushes it into the interactor's subject; the
 * last value pushed wins.
 */
class PttRequestObserver(
    private val interactor: ShareLocationInteractor
) : SessionListener {

    override fun onSessionStateChanged(session: CallState?) {
        val userManager = interactor.userManager
        val self = userManager.currentUser
        val channel = self.channel

        // Location is shared on PTT only when SL PTT is allowed, sending GPS is not
        // forbidden and the current channel is not a full duplex call.
        val name = channel?.name ?: ""
        val isVideoCall = interactor.isVideoCall(name)
        // A disallowed or GPS-forbidden user, or an "fdx call #" channel, always forces sharing
        // off, even for emergencies.
        if ((!self.isSlPttAllowed || self.isForbiddenToSendGps)
            || name.startsWith("fdx call #", ignoreCase = true)) {
            interactor.sharingSubject.onNext(false)
            return
        }
        AutoTagLogger.info {
            "pttObs: requested: ${session?.isActive()}, isVideoCall: $isVideoCall, isEmergency: ${self.isEmergency}" }
        // Fast sharing is on for a requested session, a "video call #" channel or an emergency
        // user.
        val isRequested = session?.isActive() == true ||
            name.startsWith("video call #", ignoreCase = true) || self.isEmergency
        interactor.sharingSubject.onNext(isRequested)
    }
}
