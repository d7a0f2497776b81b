package ui.banner

import android.content.Context
import app.ranking.SortableEntry
import cq.l_2

/**
 * Event based banner.
 */
class EventBanner(index: Int = 0, rank: Int = 0,
                  val activeEventsCount: l_2<Int> = l_2.empty(),
                  var action: (Context) -> Unit = NoOpContextAction) : SortableEntry(index, rank)
