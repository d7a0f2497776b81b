/*
 * For each added entry, logs two messages, moves the entry into the controller's current channelId
 * through userRepository, and then logs call info built from the controller.
 */
package app.call2

import app.model2.UserEntry

internal class UserAddedHandler(
    private val controller: CallController2,
) : (UserEntry) -> Unit {
    override fun invoke(entry: UserEntry) {
        controller.logMessage(OnAddUserToCallLogger)
        controller.logMessage(AddUserLogMessage(entry))
        controller.userRepository.moveUserToChannel(entry, controller.channelId)
        controller.logMessage(CallInfoLogMessage(controller))
    }
}
