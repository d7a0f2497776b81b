/*
 * Collects map user updates and emits them in batches on the computation scheduler. A batch closes
 * after 250 ms, then every 1000 ms, or at once when an update is posted as immediate. Empty
 * batches are dropped.
 */
package map.animation

import map.MapUser
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class UserUpdateBuffer {

  private val scheduler: Scheduler = Schedulers.computation()

  private val flushTrigger: PublishSubject<Long> = PublishSubject.create()
  private val updates: PublishSubject<UserUpdate> = PublishSubject.create()

  fun postUpdate(user: MapUser, immediate: Boolean) {
    updates.onNext(UserUpdate(user))
    // The trigger fires after the update is pushed, so the flushed batch includes it.
    if (immediate) flushTrigger.onNext(0L)
  }

  fun bufferedUpdates(): Observable<List<UserUpdate>> {
    val window = Observable.interval(250L, 1000L, TimeUnit.MILLISECONDS, scheduler).mergeWith(flushTrigger)
    return updates.buffer(window)
      .filter { it.isNotEmpty() }
      .map { list ->
        // Keep only the latest update for each user
        mutableMapOf<Any, UserUpdate>().apply {
          // A later update for the same id overwrites an earlier one, so each user appears once
          // with its newest state.
          list.forEach { put(it.user.id, it) }
        }.values.toList()
      }
  }
}
