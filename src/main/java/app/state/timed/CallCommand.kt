package app.state.timed

/**
 * An event fired into a state machine; the current state handles it when it registered a
 * handler for the event's class.
 */
interface CallCommand
