/*
 * Turns the presenter's gateway stream into one emission: the check list built from the current
 * gateway's first user properties. The stream then completes.
 */
package app.sensorcheck2

import app.gateway.Gateway
import app.handlers2.EmptyHolder
import app.receiver.SwitchMapper
import app.beacon2.ResultMapper
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class CheckStreamMapper(private val presenter: SensorCheckPresenter) : Function1<EmptyHolder, Observable<*>> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(lwpTestFabric: EmptyHolder): Observable<*> {
        // The unchecked casts only adapt the Kotlin function objects to the wrapper and Rx types.
        return presenter.connectionManager
            .switchMap(SwitchMapper(FirstStateMapper as (Any) -> Any, 11) as Function<Gateway, ObservableSource<Any>>)
            .take(1).map(ResultMapper(CheckListBuilder(lwpTestFabric, presenter) as (Any?) -> Any?, 6))
    }
}
