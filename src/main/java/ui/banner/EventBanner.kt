package ui.banner

import android.content.Context
import app.ranking.SortableEntry
import io.reactivex.Observable

/**
 * Event based banner.
 */
class EventBanner(index: Int = 0, rank: Int = 0,
                  val activeEventsCount: Observable<Int> = Observable.empty(),
                  var action: (Context) -> Unit = NoOpContextAction) : SortableEntry(index, rank)
