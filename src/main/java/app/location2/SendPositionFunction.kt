/*
 * Turns a gateway into the Rx stream of its contactService.sendPosition response for one fixed
 * position. Each response is converted to a (success, message) pair by StateMapper wrapping
 * ResponseToPairMapper, and the casts give the stream that pair type.
 */
package app.location2

import app.adapter.StateMapper
import app.gateway.Gateway
import com.norvivex.connectiongateway.retrofit.map.dto.MaptoolPosition
import io.reactivex.Observable

@Suppress("UNCHECKED_CAST")
class SendPositionFunction(
    private val position: MaptoolPosition,
) : (Gateway) -> Observable<Pair<Boolean, String>> {
    override fun invoke(
        gateway: Gateway,
    ): Observable<Pair<Boolean, String>> =
        gateway.contactService
            .sendPosition(
                position = position,
            )
            .map(
                StateMapper(
                    ResponseToPairMapper as (Any?) -> Any?,
                    10,
                ),
            ) as Observable<Pair<Boolean, String>>
}
