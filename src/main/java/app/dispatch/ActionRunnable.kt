package app.dispatch

import app.call6.CallManager2.CallMode
import app.call6.CallManager2.CallState
import com.norvivex.flex.features.remote_video_control.view.RemoteVideoControlFragmentCapture
import io.sentry.ISpan as CallFilterGsm
import io.sentry.android.core.ActivityLifecycleIntegration

class ActionRunnable(
    private val obj1: Any,
    private val obj2: Any,
    private val obj3: Any,
    private val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            // Type 0 wraps obj3 as the error handler around runnable obj2 and hands it to obj1's
            // executor, so it never runs on the calling thread.
            0 -> (obj1 as DispatchingExecutor).executor.execute(TaskRunnable(obj2, obj3, 0))
            1 -> RemoteVideoControlFragmentCapture.applyVideoState(
                obj1 as RemoteVideoControlFragmentCapture,
                obj2 as CallMode,
                obj3 as CallState
            )
            else -> (obj1 as ActivityLifecycleIntegration).k(obj2 as CallFilterGsm, obj3 as CallFilterGsm)
        }
    }
}
