/*
 * Tears down the controller's call state. It logs the cancel and removes users from their dynamic
 * channels, then empties the user lists, resets both channel ids to -1 and sets the name to a
 * placeholder.
 */
package app.call2

import app.model2.UserEntry

class CallResetAction(
    private val controller: CallController2
) : (UserEntry) -> Unit {
    override fun invoke(user: UserEntry) {
        with(controller) {
            logMessage(ActiveCallCanceledLog(controller))
            logMessage(EndCallLogMessage(controller))
            userRepository.removeUserFromDynamicChannel(getCurrentUser(), prevChannelId)
            // Receivers are removed only when the current user is no longer in a dynamic channel
            // and the call's name begins with namePrefix, matched case-sensitively.
            if (
                !userRepository.isInDynamicChannel() &&
                cachedChannelName.startsWith(
                    prefix = namePrefix,
                    ignoreCase = false
                )
            ){
                for (calledUser in receivers) {
                    userRepository.removeUserFromDynamicChannel(
                        calledUser.user,
                        calledUser.prevChannelId
                    )
                }
            }
            activeUsers.clear()
            activeUsersSubject.onNext(activeUsers)
            receivers.clear()
            configUsers.clear()
            cachedChannelName = "<-no-name->"
            channelId = -1
            // The channel fields are reset last because the removals above still read
            // prevChannelId; -1 matches the no-channel value that CallStartAction sets.
            prevChannelId = -1
        }
    }
}
