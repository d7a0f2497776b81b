package app.messagelist

import android.content.Context
import app.analytics.AutoTagLogger
import app.context.NavAction
import app.ui.support.showToastRes
import com.norvivex.flex.features.remote_video_control.RemoteVideoControlController
import com.norvivex.flex.features.remote_video_control.RemoteVideoControlFeature
import com.norvivex.flex.novatek.R
import connection.ConnectionInfo
import app.model2.UserEntry
import io.reactivex.functions.Consumer

/**
 * Serves two call sites. kind picks which casts perform applies to target and payload. accept
 * instead treats them as a cache and its options.
 */
class DispatchingAction(
    private val target: Any,
    private val payload: Any,
    private val kind: Int,
) : NavAction, Consumer<Any?> {
    override fun perform(context: Context?) {
        when (kind) {
            0 -> {
                val connState = target as ConnectionInfo.ConnectionState
                val doOnAction = payload as () -> Any?
                AutoTagLogger.debug(AttachmentActionLog)
                // Any state other than Synchronised shows a short toast instead of running the
                // action.
                if (connState != ConnectionInfo.ConnectionState.Synchronised) {
                    context?.showToastRes(R.string.t_unable_start_call_lost_connection, 0)
                } else {
                    doOnAction()
                }
            }
            else -> {
                val feature = target as RemoteVideoControlFeature
                val manager = feature.manager
                // Without a manager the tap does nothing.
                if (manager != null) {
                    val entry = payload as UserEntry
                    // Asks the entry's user for back-camera video, with the third argument always
                    // true.
                    manager.requestVideo(
                        entry.userId,
                        RemoteVideoControlController.CameraFacing.BACK,
                        true
                    )
                }
            }
        }
    }

    // The other consumer merged into this class was the error-report library's own (it writes the
    // last reported ANR marker into its cache directory); the library keeps that one itself, so no
    // caller here builds this kind.
    override fun accept(o: Any?) {
        throw IllegalArgumentException("DispatchingAction kind $kind is not a consumer")
    }
}
