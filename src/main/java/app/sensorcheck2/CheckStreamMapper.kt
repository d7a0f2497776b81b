package app.sensorcheck2

import app.handlers2.EmptyHolder
import app.placement.SwitchMapper
import app.proximity.ResultMapper
import io.reactivex.Observable

/**
 * Builds the check list from the first gateway state, taking one emission only.
 */
class CheckStreamMapper(private val presenter: SensorCheckPresenter) : Function1<EmptyHolder, Observable<*>> {

    override fun invoke(lwpTestFabric: EmptyHolder): Observable<*> {
        return presenter.connectionManager
            .switchMap(SwitchMapper(FirstStateMapper, 11))
            .take(1).map(ResultMapper(CheckListBuilder(lwpTestFabric, presenter), 6))
    }
}
