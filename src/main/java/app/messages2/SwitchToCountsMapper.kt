package app.messages2

import io.reactivex.Observable

/**
 * On each source emission, resets the counts and returns a snapshot of the current counts; the
 * emitted list itself is ignored.
 */
class SwitchToCountsMapper(private val owner: ObserveCountsUseCase,
private val maxCount: Int, private val maxRange: Int
) : (MutableList<MutableList<CountResult>>) -> Observable<CountResult> {

    override fun invoke(t: MutableList<MutableList<CountResult>>): Observable<CountResult> {
        // The counts are cleared before the filter is set, so the snapshot is built under the new
        // range.
        owner.transferRepository.clearCounts()
        owner.transferRepository.countsFilter = maxRange
        return Observable.just(owner.transferRepository.currentCounts())
    }
}
