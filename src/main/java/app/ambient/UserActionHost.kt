package app.ambient

/**
 * The user-action journal feature ([CallEvent]) under the name the video call's missed-call
 * recorder (app.call5.SessionForwarder) gives it.
 */
typealias UserActionHost = CallEvent

