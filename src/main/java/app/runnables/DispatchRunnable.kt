package app.runnables

import android.app.Activity
import androidx.fragment.app.strictmode.Violation
import androidx.window.layout.SidecarWindowBackend
import androidx.window.layout.WindowLayoutInfo
import app.audiobutton.IntentListDialogFragment
import errorlog.ErrorLog
import io.sentry.android.core.ActivityFramesTracker

/**
 * One runnable for four unrelated jobs; kind fixes what target and argument must be, and a
 * mismatch throws on the cast.
 */
class DispatchRunnable(
    val target: Any,
    val argument: Any,
    val kind: Int,
) : Runnable {
    /**
     * Any kind other than 0, 1 or 2 takes the Sentry branch.
     */
    override fun run() {
        when (kind) {
            // Logs the strict-mode violation, then rethrows it.
            0 -> {
                val name = target as String
                val violation = argument as Violation
                ErrorLog.d("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $name", violation)
                // The violation is logged first, so it is recorded before the rethrow ends the
                // run.
                throw violation
            }

            // Forwards the new layout info to the wrapper's callback.
            1 -> (target as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper).callback
                .accept(argument as WindowLayoutInfo)

            // `IntentListDialogFragment`: once the list has items and nothing
            // is selected, reset focus in touch mode and select the first row.
            2 -> {
                val list = target as ArrayList<*>
                val owner = argument as IntentListDialogFragment
                // An empty list has no first row, and an existing selection is kept.
                if (!list.isEmpty() && owner.listView.selectedItem == null) {
                    owner.listView.apply {
                        clearFocus()
                        requestFocusFromTouch()
                        setSelection(0)
                    }
                }
            }

            // Sentry: hands the activity on.
            else -> (target as ActivityFramesTracker).addActivity(argument as Activity)
        }
    }
}
