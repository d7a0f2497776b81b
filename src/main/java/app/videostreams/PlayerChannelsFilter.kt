/*
 * Ignores the channel it receives and emits one list of the call repository's tasks whose call
 * type is VN_PLAYER, rebuilt on every call.
 */
package app.videostreams

import app.model2.Channel2
import io.reactivex.Observable

internal class PlayerChannelsFilter(private val videoStreamsController: VideoStreamsController) :
    (Channel2) -> Observable<ArrayList<Channel2>> {
  override fun invoke(channel: Channel2): Observable<ArrayList<Channel2>> {
    return Observable.just(
        videoStreamsController.callRepository.tasks.filterTo(ArrayList()) { inputChannel ->
          videoStreamsController.getCallType(inputChannel) == VideoStreamKind.VN_PLAYER
        })
  }
}
