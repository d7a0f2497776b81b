package app.di

import unnamed.LogBuilder

class ConnectStartedMessage : Function0<String> {
    override fun invoke(): String {
        // Lazy log message; requires ServiceManagerHolder.instance to be set before it is invoked.
        return LogBuilder.create("connect started=").append(AppComponentHolder.instance!!.isStarted).toString()
    }

    companion object {
        val instance: ConnectStartedMessage = ConnectStartedMessage()
    }
}
