/*
 * Emits the low-battery threshold read from settings once when subscribed, then again each time
 * that preference changes.
 */
package app.beacon.placement

import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import com.norvivex.flex.SettingsStore
import io.reactivex.Observable

class LowBatteryThresholdUseCase(private val preferences: SettingsStore, schedulerProvider: SchedulerProvider) :
        ObservableUseCase<Int, ObservableUseCase.Params>(schedulerProvider) {

    override fun createObservable(params: Params): Observable<Int> {

        // startWith(Unit) gives a first value without waiting for a change, and each emission
        // reads the setting fresh.
        return preferences.observePreference("pref_fixed_beacon_low_battery_threshold")
                .startWith(Unit).map<Int> { preferences.getBeaconLowBatteryThreshold() }
    }
}
