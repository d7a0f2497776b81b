package app.call2

import io.reactivex.functions.Consumer

/** Takes each call start of [CallListener.h]. */
fun interface StateEventHandler : Consumer<StateEvent>
