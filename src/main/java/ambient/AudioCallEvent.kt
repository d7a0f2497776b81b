package ambient

/** The user-action journal feature under the name the video call controller imports. */
typealias AudioCallEvent = app.ambient.CallEvent
