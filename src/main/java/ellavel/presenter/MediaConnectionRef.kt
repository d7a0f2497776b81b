/*
 * Defers reading the media connection from the given ConnectionApi until invoked.
 */
package ellavel.presenter

import connection.ConnectionApi

class MediaConnectionRef(private val receiver: ConnectionApi) : () -> Any? {
    override fun invoke(): Any? = receiver.getMediaConnection()
}
