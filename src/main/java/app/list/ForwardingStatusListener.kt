/*
 * Acts as an ActivityBridge for a task list fragment, passing recorder and callback changes on to
 * the activity only while it is still referenced and itself implements ActivityBridge.
 */
package app.list

import androidx.fragment.app.FragmentActivity
import app.context.ActivityBridge
import app.context.FeatureMenuItem
import app.context.Refreshable
import app.covert.ui.TextSource
import java.lang.ref.WeakReference

class ForwardingStatusListener(
    private val activityRef: WeakReference<FragmentActivity>,
    private val owner: TaskListFragment,
) : ActivityBridge
{
    override fun setRecorder(item: FeatureMenuItem?)
    {
        (activityRef.get() as? ActivityBridge)
            ?.setRecorder(item)

        // The action menu is refreshed even when the activity is gone or is not a bridge.
        owner.actionMenu?.refresh()
    }

    override fun setCallback(source: TextSource?)
    {
        (activityRef.get() as? ActivityBridge)?.setCallback(source)
    }

    override fun isActive() = true

    override fun addHandler(refreshable: Refreshable?)
    {

    }
}
