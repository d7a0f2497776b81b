package app.call2

import app.model2.Channel2

/**
 * A call start the call's listener reports ([CallListener.observeCallStarts]): the call started, or
 * started and waits for the others to join. [sessionChannel] is the channel of the call session;
 * CallController2 takes the session's emergency flag from it.
 */
enum class StateEvent {
    Start,
    StartWaiting;

    /** The channel of the call session that started; null while it is not known. */
    var sessionChannel: Channel2? = null
}
