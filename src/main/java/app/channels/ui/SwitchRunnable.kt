package app.channels.ui

import app.di.AppComponentHolder
import io.reactivex.functions.Action

/**
 * Kind 0 unregisters the view model's channel and user listeners;
 * any other kind runs the wrapped function.
 */
internal class SwitchRunnable(
    private val target: Any,
    private val kind: Int) : Action {
    override fun run() {
        when (kind) {
            // Kind 0 needs a ChannelListViewModel as target; any other type makes the cast throw.
            0 -> { target as ChannelListViewModel; AppComponentHolder.unregisterObserver(target.channelListener); AppComponentHolder.unregisterObserver(target.userListener) }
            else -> { target as Function0<*>; target() }
        }
    }
}
