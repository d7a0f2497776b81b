package app.beacon.placement

import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.settings.SettingsStore
import io.reactivex.Observable

class LowBatteryThresholdUseCase(private val preferences: SettingsStore, schedulerProvider: SchedulerProvider) :
        ObservableUseCase<ObservableUseCase.Params, Any>(schedulerProvider) {

    override fun createObservable(params: Params): Observable<Any?> {

        // Emits once at start via startWith, then again on each key change, mapping each tick to
        // the current value.
        return preferences.observeKey("pref_fixed_beacon_low_battery_threshold")
                .startWith(Unit).map { preferences.observeLowBatteryChanges() }
    }
}
