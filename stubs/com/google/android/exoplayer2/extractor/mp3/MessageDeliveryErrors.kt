/**
 * Stand-in for a shared error handler the shrinker placed in ExoPlayer 2's mp3 package (ExoPlayer 2
 * is not in the build): [log] takes the error of a message delivery and logs it.
 */
package com.google.android.exoplayer2.extractor.mp3

import android.util.Log
import io.reactivex.functions.Consumer

object MessageDeliveryErrors {
    @JvmField
    val log: Consumer<Throwable> = Consumer { Log.w("ListenerRegistry", "sendMessage failed", it) }
}
