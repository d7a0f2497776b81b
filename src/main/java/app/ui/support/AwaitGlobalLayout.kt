package app.ui.support

import android.view.View
import android.view.ViewTreeObserver
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Registers a layout listener bound to [continuation] and removes it again once
 * awaiting on [continuation] ends.
 */
suspend fun View.awaitGlobalLayout(
    continuation: ProducerScope<Unit>
) {
    val listener: ViewTreeObserver.OnGlobalLayoutListener = CallFilterProfile(continuation)
    viewTreeObserver.addOnGlobalLayoutListener(listener)
    continuation.awaitClose {
        viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
