package app.model2

/**
 * The user's media state as the video stream capture reads it before opening the call: the entry
 * itself, as EmergencyControllerImpl reads it for its video call.
 */
fun UserEntry.getVideoOptions(): UserEntry = this
