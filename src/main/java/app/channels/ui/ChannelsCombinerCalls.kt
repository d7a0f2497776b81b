package app.channels.ui

import app.model2.Channel2
import io.reactivex.subjects.BehaviorSubject

/**
 * A call is going on in the user's current channel of the latest list: someone holds it
 * ([Channel2.active]). ChannelsCombiner then marks that row CURRENT_ACTIVE.
 */
internal fun BehaviorSubject<List<Channel2>>.isCurrentActiveEnabled(): Boolean =
    value?.firstOrNull { it.isCurrent }?.active == true
