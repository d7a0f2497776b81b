/*
 * Serves as a navigation action and as a Sentry hint consumer, casting its untyped target and
 * payload according to the entry point and kind. perform with kind 0 treats them as a connection
 * state and a callback, and anything else as the remote video feature and a user entry. accept
 * treats them as the Android envelope cache and Sentry options, and the argument as an ANR hint. A
 * pairing that does not match throws ClassCastException at the cast.
 */
package app.messagelist

import android.content.Context
import android.widget.Toast
import app.analytics.AutoTagLogger
import app.context.NavAction
import app.ui.support.showToastRes
import com.norvivex.flex.features.remote_video_control.RemoteVideoControlController
import com.norvivex.flex.features.remote_video_control.RemoteVideoControlFeature
import com.norvivex.flex.novatek.R
import connection.ConnectionInfo
import app.model2.UserEntry
import io.sentry.android.core.AnrV2Integration
import io.sentry.android.core.SentryAndroidOptions
import java.io.File
import java.io.FileOutputStream

class DispatchingAction(
    private val target: Any,
    private val payload: Any,
    private val kind: Int,
) : NavAction, io.sentry.util.HintUtils.SentryConsumer<Any> {
    override fun perform(context: Context?) {
        // Only 0 is matched, so every other value, negatives included, takes the remote video
        // branch.
        when (kind) {
            0 -> {
                val connState = target as ConnectionInfo.ConnectionState
                val doOnAction = payload as () -> Any?
                AutoTagLogger.debug(AttachmentActionLog)
                // Any state other than Synchronised counts as a lost connection and only shows the
                // toast, so the callback runs only when fully synchronised; with a null context
                // nothing visible happens.
                if (connState != ConnectionInfo.ConnectionState.Synchronised) {
                    context?.showToastRes(R.string.t_unable_start_call_lost_connection, Toast.LENGTH_SHORT)
                } else {
                    doOnAction()
                }
            }
            else -> {
                val feature = target as RemoteVideoControlFeature
                val manager = feature.manager
                // Without a manager the request is dropped, and the payload is never cast to a
                // user entry.
                if (manager != null) {
                    val entry = payload as UserEntry
                    // Asks for the entry's video from the back camera, passing true as the final
                    // flag.
                    manager.requestVideo(
                        entry.userId,
                        RemoteVideoControlController.CameraFacing.BACK,
                        true
                    )
                }
            }
        }
    }

    // Writes the timestamp of the last reported ANR into the cache directory.
    override fun accept(o: Any) {
        // The three casts run before any logging, so a mismatched hint or options type throws
        // without writing anything.
        val cache = target as io.sentry.android.core.cache.AndroidEnvelopeCache
        val options = payload as SentryAndroidOptions
        val hint = o as AnrV2Integration.AnrV2Hint
        val timestamp = hint.timestamp()
        val logger = options.logger
        val level = io.sentry.SentryLevel.DEBUG
        logger.log(level, "Writing last reported ANR marker with timestamp %d", timestamp)
        val cacheDirPath = options.cacheDirPath
        // With no cache path only a DEBUG note is logged and no marker file exists afterwards.
        if (cacheDirPath == null) {
            options.logger.log(level, "Cache dir path is null, the ANR marker will not be written")
        } else {
            // The file is opened without append, so each report overwrites the previous marker; it
            // holds the timestamp as UTF-8 decimal text, e.g. 12345 becomes five bytes.
            val file = File(cacheDirPath, "last_anr_report")
            try {
                FileOutputStream(file).use { stream ->
                    stream.write(timestamp.toString().toByteArray(Charsets.UTF_8))
                    stream.flush()
                }
            } catch (e: Throwable) {
                options.logger.log(io.sentry.SentryLevel.ERROR, "Error writing the ANR marker to the disk", e)
            }
        }
    }
}
