package app.swipe

import io.reactivex.Observable

/**
 * The swipe actions of a list screen's rows: the actions shown at the start and at the end of a
 * row, and a signal when the features behind them switch on or off. Bound in Koin per screen,
 * qualified by [Kind].
 */
interface SwipeActionProvider {

    /** The list screen a provider is bound for (the Koin qualifier). */
    enum class Kind { CHANNEL_LIST, USER_LIST }

    fun getStartActions(): List<SwipeAction>

    fun getEndActions(): List<SwipeAction>

    fun observeChanges(): Observable<Any>
}
