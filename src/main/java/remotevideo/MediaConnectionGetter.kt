package remotevideo

import com.norvivex.flex.service.IMediaConnection
import connection.ConnectionApi

/**
 * Reads the media connection on each call rather than caching it, so it may return null.
 */
class MediaConnectionGetter(private val receiver: ConnectionApi) : () -> IMediaConnection? {
    override fun invoke() = receiver.getMediaConnection()
}
