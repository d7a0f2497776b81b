/*
 * Wraps a position flow and forwards a position only while the service's sendingState is true,
 * reading that flag anew for each position.
 */
package app.location2

import com.norvivex.connectiongateway.retrofit.map.dto.MaptoolPosition
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EnabledPositionFlow(
    private val delegate: Flow<MaptoolPosition>,
    private val service: LocationSender,
) : Flow<MaptoolPosition> {
    override suspend fun collect(
        collector: FlowCollector<MaptoolPosition>,
    ) {
        delegate.collect { position ->
            if (service.sendingState.value) {
                collector.emit(value = position)
            }
        }
    }
}
