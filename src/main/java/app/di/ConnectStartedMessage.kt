/*
 * Builds the text "connect started=" followed by AppComponentHolder's isStarted flag; throws if no
 * instance is held.
 */
package app.di

class ConnectStartedMessage : Function0<String> {
    override fun invoke(): String {
        return StringBuilder("connect started=").append(AppComponentHolder.instance!!.isStarted).toString()
    }

    companion object {
        val instance: ConnectStartedMessage = ConnectStartedMessage()
    }
}
