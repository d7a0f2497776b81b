package app.beacon5

import app.domain.ObservableUseCase
import io.reactivex.Observable

/** A use case's stream (= execute). */
fun <T> ObservableUseCase<T, ObservableUseCase.Params>.observe(params: ObservableUseCase.Params): Observable<T> =
    execute(params)

/** The map overlay file id: kept as the note and used to build the levels. */
internal typealias ChannelUpdateHandler = UpdateNoteHandler
internal typealias ChannelErrorHandler = ErrorLogHandler2

/** The low-battery threshold goes into lowBatteryThreshold. */
internal typealias BeaconUpdatesHandler = SelectedLevelHandler
internal typealias BeaconUpdatesErrorHandler = ErrorLogHandler3

/** The not-seen threshold goes into lastSeenThreshold. */
internal typealias LevelUpdatesHandler = SelectedIdHandler
internal typealias LevelUpdatesErrorHandler = ErrorLogHandler4
