package app.ambient

import io.reactivex.Observable

/**
 * A journal listener that also counts the missed calls (read by UserActionJournalPresenter on
 * devices with Kirisun keys, to drive the missed-call LED).
 */
interface UserActionJournalStore {
    val missedCalls: MissedCalls

    interface MissedCalls {
        /** The number of missed calls; above 0 means there are missed calls. */
        val haveMissedCallObservable: Observable<Int>
    }
}
