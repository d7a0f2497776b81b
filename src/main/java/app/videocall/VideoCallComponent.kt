package app.videocall

import app.call5.CallEvent
import app.model2.UserEntry
import app.util.LifecycleComponent
import com.norvivex.flex.features.video_call_norvivex.dialog.VideoCallViewModel
import connection.ConnectionInfo
import app.sensor.events.VideoCallViewModel as VideoSessionState

/**
 * Video call operations the feature screen delegates to.
 */
interface VideoCallComponent : LifecycleComponent {

    val dialog: VideoCallViewModel

    /**
     * Both user and onSuccess may be null; onSuccess comes from a pending call entry when there is
     * one.
     */
    fun callUser(user: UserEntry?, onSuccess: (() -> Unit)?)

    fun endCall()

    /** A GSM call was established during the video call. */
    fun onCallEstablished()

    val callModel: CallEvent

    fun cancelCall()

    fun rejectCall()

    val sessionState: VideoSessionState

    fun setCallState(state: ConnectionInfo.ConnectionState?)

    fun onResume()
}
