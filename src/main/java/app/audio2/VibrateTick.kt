/*
 * Tick handler that spends a shared millisecond budget at 500 per call, vibrating for 250 ms while
 * the budget stays non-negative, then adds the pending handle to the owner's lifecycle
 * subscriptions.
 */
package app.audio2

import android.os.Vibrator
import app.subscriptions.StreamHandle
import kotlin.jvm.internal.Ref

internal class VibrateTick(
    private val remainingMs: Ref.LongRef,
    private val owner: AudioController,
    private val pendingCall: Ref.ObjectRef<StreamHandle?>,
) : (Long) -> Unit {
    override fun invoke(p1: Long) {
        remainingMs.element -= 500L
        // With a budget of 1000, the first two ticks leave 500 and 0 and vibrate, and the third
        // leaves -500 and registers the handle.
        if (remainingMs.element >= 0L) {
            val vibrator = owner.appContext.getSystemService("vibrator") as Vibrator
            vibrator.vibrate(250L)
        } else {
            pendingCall.element?.let(owner.lifecycleSubscriptions::add)
        }
    }
}
