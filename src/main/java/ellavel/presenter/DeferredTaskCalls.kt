package ellavel.presenter

import app.di.EventSink

/** Reports a connection state to the connection's listener ([EventSink.emit]). */
internal fun EventSink.notifyState(type: Int, value: Int, vararg args: Any) = emit(type, value, *args)
