/*
 * Ignores the incoming channel and emits a single list of the repository's tasks whose stream kind
 * is player or capture.
 */
package app.videostreams

import app.model2.Channel2
import io.reactivex.Observable

internal class VideoChannelFilter(private val manager: VideoStreamsController) : (Channel2) -> Observable<List<Channel2>> {
    override fun invoke(ignored: Channel2): Observable<List<Channel2>> {
        val channels = manager.callRepository.getTasks().filter { manager.getCallType(it) in arrayOf(VideoStreamKind.VN_PLAYER, VideoStreamKind.VN_CAPTURE) }
        return Observable.just(channels)
    }
}
