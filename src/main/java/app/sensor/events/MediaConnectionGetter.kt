package app.sensor.events

import connection.ConnectionApi

class MediaConnectionGetter(
    private val receiver: ConnectionApi
) : Function0<Any?> {
    /**
     * Fetched on each call rather than cached.
     */
    override fun invoke(): Any? {
        return receiver.getMediaConnection()
    }
}
