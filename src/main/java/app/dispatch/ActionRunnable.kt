/*
 * Runs one of three deferred actions chosen by type: 0 hands a type-0 TaskRunnable to the executor
 * inside a DispatchingExecutor, 1 applies a call mode and state to a remote video control capture,
 * and any other value closes Sentry display spans. The generic fields are cast inside each branch,
 * so the caller must pass objects that match the chosen type, or run throws a ClassCastException.
 */
package app.dispatch

import app.call6.CallManager2.CallMode
import app.call6.CallManager2.CallState
import com.norvivex.flex.features.remote_video_control.view.RemoteVideoControlFragmentCapture
import io.sentry.HubAdapter
import io.sentry.ISpan
import io.sentry.MeasurementUnit.Duration.MILLISECOND
import io.sentry.SpanStatus
import io.sentry.android.core.performance.AppStartMetrics
import io.sentry.protocol.MeasurementValue
import java.util.concurrent.TimeUnit

class ActionRunnable(
    private val obj1: Any,
    private val obj2: Any,
    private val obj3: Any,
    private val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            // The wrapped TaskRunnable runs obj2 as a Runnable on that executor and passes any
            // Exception it throws to obj3.
            0 -> (obj1 as DispatchingExecutor).executor.execute(TaskRunnable(obj2, obj3, 0))
            1 -> RemoteVideoControlFragmentCapture.applyVideoState(
                obj1 as RemoteVideoControlFragmentCapture,
                obj2 as CallMode,
                obj3 as CallState
            )
            // The activity integration's first-frame step: stops the app-start time spans and ends
            // time to initial display (obj3) now, moving the end of time to full display (obj2) there
            // when it finished first.
            else -> {
                val ttfd = obj2 as ISpan
                val ttid = obj3 as ISpan
                AppStartMetrics.getInstance().run { listOf(appStartTimeSpan, sdkInitTimeSpan) }
                    .forEach { if (it.hasStarted() && it.hasNotStopped()) it.stop() }
                val end = HubAdapter.getInstance().options.dateProvider.now()
                // SentryDate.diff gives nanoseconds, so a diff of 250,000,000 ns is recorded as
                // 250 ms.
                val millis = TimeUnit.NANOSECONDS.toMillis(end.diff(ttid.startDate))
                ttid.setMeasurement(MeasurementValue.KEY_TIME_TO_INITIAL_DISPLAY, millis, MILLISECOND)
                if (ttfd.isFinished) {
                    ttfd.updateEndDate(end)
                    ttid.setMeasurement(MeasurementValue.KEY_TIME_TO_FULL_DISPLAY, millis, MILLISECOND)
                }
                // An existing status is kept, and OK is used only when none was set.
                if (!ttid.isFinished) ttid.finish(ttid.status ?: SpanStatus.OK, end)
            }
        }
    }
}
