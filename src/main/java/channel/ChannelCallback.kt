/*
 * Implements three unrelated callback roles in one class, with the untyped target and payload cast
 * differently for each. As a nav action it either posts a release-emergency action through the
 * controller's event bus (type 0) or mutes the channel. As an RxJava consumer it logs each emitted
 * item. As a Callable it reads from a stream into a buffer. Callers must pair target and payload
 * with the role they invoke, or the casts throw ClassCastException.
 */
package channel

import android.content.Context
import android.os.Looper
import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.context.NavAction
import app.emergency3.ReleaseEmergencyChannelAction
import app.emergency3.ReleaseEmergencyLabel
import app.model2.Channel2
import app.mute.MuteActionProvider
import app.util.ObservableLogger
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.Callable
import io.reactivex.Observable
import io.reactivex.functions.Consumer

internal class ChannelCallback(
    @JvmField val target: Any,
    @JvmField val payload: Any,
    @JvmField val type: Int
) : NavAction,
    Consumer<Any>,
    Callable<Int> {
    // type 0 posts a release-emergency action for the channel, any other type goes to the mute controller
    override fun perform(context: Context) {
        when (type) {
            0 -> {
                (this.target as ChannelListController).eventBus?.let { eventBus ->
                    AutoTagLogger.debug(ReleaseEmergencyLabel)
                    eventBus.useFeature(ReleaseEmergencyChannelAction(this.payload as Channel2))
                }
            }

            else -> {
                val channel = this.payload as Channel2
                (this.target as MuteActionProvider).controller?.muteChannel(channel.id)
            }
        }
    }

    /**
     * Builds the log line from the label, the observable's identity hash and the current thread's
     * Looper, with no separators between them; the Looper prints as null on a thread without one.
     */
    override fun accept(it: Any?) {
        val logTags = this.target as ObservableLogger.LogTags<*>
        val observable: Observable<*> = this.payload as Observable<*>
        Logger2.verbose(
            logTags.tag,
            "${logTags.label}${System.identityHashCode(observable)}${Looper.myLooper()} onNext:$it"
        )
    }

    @Throws(IOException::class)
    override fun call(): Int {
        val stream = this.target as InputStream
        // Returns the byte count read, or -1 at end of stream, as InputStream.read defines it.
        return stream.read(this.payload as ByteArray)
    }
}
