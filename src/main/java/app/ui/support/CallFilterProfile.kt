package app.ui.support

import android.view.ViewTreeObserver
import kotlinx.coroutines.channels.ProducerScope

/**
 * Layout listener of [awaitGlobalLayout]: passes each finished layout on to [continuation].
 */
class CallFilterProfile(private val continuation: ProducerScope<Unit>) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        continuation.trySend(Unit)
    }
}
