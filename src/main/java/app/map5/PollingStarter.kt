/*
 * Restarts a one-second polling loop each time c runs. Any earlier subscription held in
 * mapViewModel is disposed first, so only one loop runs at a time. Ticks begin after five seconds,
 * pass through PositionReadyFilter and are delivered on the main thread to CenterOnFirstFix.
 * Errors go to ErrorLogger.
 */
package app.map5

import com.norvivex.flex.app.main.view.FunctionConsumer
import app.adapter.TaggedFunctionWrapper
import app.dispatch2.CallDispatcher
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import com.mapbox.mapboxsdk.maps.MapboxMap
import java.util.concurrent.TimeUnit

class PollingStarter(
    private val owner: MapboxMapFragment
) : MapboxMap.b_2 {
    override fun c() {
        val existingViewModel = owner.mapViewModel
        if (existingViewModel != null) {
            existingViewModel.dispose()
        }
        owner.mapViewModel = Observable.interval(5L, 1L, TimeUnit.SECONDS)
            .filter(FunctionConsumer(MapboxMapFragment.PositionReadyFilter(owner), 17))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TaggedFunctionWrapper(MapboxMapFragment.CenterOnFirstFix(owner), 21),
                       CallDispatcher(MapboxMapFragment.ErrorLogger, 20))
    }
}
