/*
 * Streams the boolean value of one option flag for the current user. Updates for other user ids
 * are dropped, each kept update is logged, and consecutive equal values are suppressed.
 */
package app.messages2

import app.domain.ObservableUseCase
import app.diff2.SchedulerProvider
import call.control.CallController
import io.reactivex.Observable

class ConfigObservable(
    schedulers: SchedulerProvider,
    val callController: CallController
) : ObservableUseCase<Boolean, ConfigObservable.ConfigParams>(schedulers) {

    override fun createObservable(params: ConfigParams): Observable<Boolean> {
        return callController.observeOptionFlag(params.configKey)
            .filter(MatchesSelectedIdPredicate(this))
            .map(ConfigUpdateSink(params))
            .distinctUntilChanged()
    }

    class ConfigParams(val configKey: String)
}
