package app.ui.support

import android.view.View
import android.view.ViewTreeObserver
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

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

/**
 * Emits once each time the view tree of this view has been laid out, for as long as it is
 * collected.
 */
fun View.awaitGlobalLayout(): Flow<Unit> {
    val view = this
    return callbackFlow { view.awaitGlobalLayout(this) }
}
