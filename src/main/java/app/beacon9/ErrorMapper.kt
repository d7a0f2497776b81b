/*
 * Turns an error into the Single from BeldaRixViewModel2.onScanFailed, so an Rx chain can recover
 * from it.
 */
package app.beacon9

import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon
import io.reactivex.Single

internal class ErrorMapper(private val viewModel: BeldaRixViewModel2) : (Throwable) -> Single<FixedBeacon> {
    override fun invoke(e: Throwable) = viewModel.onScanFailed(e)
}
