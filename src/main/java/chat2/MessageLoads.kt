package chat2

import io.reactivex.Completable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * The message service takes the next message list the server sends as the answer to a load, and skips an
 * empty one. So the loads run one at a time, each after the one before has its answer, and a load with no
 * answer within [TIMEOUT_SECONDS] (an empty chat) gives an empty list and stops waiting.
 */
object MessageLoads {

    const val TIMEOUT_SECONDS = 5L

    private var last: Completable = Completable.complete()

    @Synchronized
    fun <T> queued(load: () -> Observable<List<T>>): Observable<List<T>> {
        val answer = last.andThen(Observable.defer(load).take(1)
            .timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .onErrorReturnItem(emptyList()))
            .cache()
        last = answer.ignoreElements()
        return answer
    }
}
