/*
 * Maps a started flag to an observable for a caller to wait on. When already started, it emits 200
 * at once. Otherwise it feeds the message resource and the delay into the manager's timeout
 * progress, and the result completes after the next progress emission.
 */
package app.emergency5

import app.analytics.AutoTagLogger
import com.norvivex.flex.novatek.R
import io.reactivex.Observable

class EmergencyDelayMapper(
    private val mgr: EmergencyManager2,
    private val delay: Long
) : Function1<Boolean, Observable<*>> {
    private val messageResId = R.string.emergency_delay_message

    override fun invoke(isStarted: Boolean): Observable<*> {
        AutoTagLogger.debug {
            StringBuilder("startTimer isStarted=").append(isStarted).toString()
        }
        return if (isStarted) {
            Observable.just(200)
        } else {
            // timeoutProgress must be non-null here, or !! throws.
            val progress = mgr.timeoutProgress!!
            progress.doneSubject.onNext(messageResId)
            progress.timeoutSubject.onNext(delay)
            val nextProgress = mgr.timeoutProgress!!
            nextProgress.progressSubject.take(1L)
        }
    }
}
