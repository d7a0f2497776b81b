package app.ui.support

import android.view.View
import android.view.ViewTreeObserver
import gr.ContinuationAwaiter
import gr.ResumableContinuation

/**
 * Registers a layout listener bound to [continuation] and removes it again once
 * awaiting on [continuation] ends.
 */
suspend fun View.awaitGlobalLayout(
    continuation: ResumableContinuation
) {
    val listener: ViewTreeObserver.OnGlobalLayoutListener = CallFilterProfile(continuation)
    viewTreeObserver.addOnGlobalLayoutListener(listener)
    ContinuationAwaiter.awaitClose(continuation) {
        viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
