package app.call2

import io.reactivex.functions.Consumer

/** Takes each call start of [CallListener.observeCallStarts]. */
fun interface StateEventHandler : Consumer<StateEvent>
