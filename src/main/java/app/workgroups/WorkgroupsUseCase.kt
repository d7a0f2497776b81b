/*
 * Builds the workgroup list stream. Each emission of activeConnections() switches to a new inner
 * stream via WorkgroupIdMapper, and WorkgroupListMapper maps that stream's items to Workgroup
 * lists. Errors are logged through WorkgroupsErrorLogger and then replaced by one empty list, so
 * subscribers see an empty result instead of an error.
 */
package app.workgroups

import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.domain.ObservableUseCase.NoParams
import app.emergency2.EmergencyGateway
import app.adapter.EventMapper
import app.dispatch2.CallbackAdapter
import app.rx.ErrorResumeFunction
import io.reactivex.Observable

class WorkgroupsUseCase(
    val workgroupRepository: EmergencyGateway,
    schedulerProvider: SchedulerProvider
) : ObservableUseCase<List<Any>, NoParams>(schedulerProvider) {
    @Suppress("UNCHECKED_CAST")
    override fun createObservable(params: NoParams): Observable<List<Any>> {
        // switchMap drops the previous inner stream whenever activeConnections() emits again, so
        // only the latest connection feeds the list.
        val result =
            workgroupRepository.activeConnections().switchMap(
                ErrorResumeFunction(
                    WorkgroupIdMapper,
                    11
                )
            )
                .map(
                    EventMapper(
                        WorkgroupListMapper(this) as (Any?) -> Any?,
                        13
                    )
                )
                .doOnError(
                    CallbackAdapter(
                        WorkgroupsErrorLogger,
                        22
                    )
                )
                .onErrorReturnItem(emptyList<Any>())
        return result as Observable<List<Any>>
    }
}
