package app.list

import androidx.fragment.app.FragmentActivity
import app.context.ActionBarController
import java.lang.ref.WeakReference

class BackPressListener(
    private val owner: TaskListFragment,
    private val activityRef: WeakReference<*>,
) : ActionBarController.SelectionListener
{
    override fun onClosed(selectionChanged: Boolean)
    {
        val fragment = owner

        // The back press is forwarded only while the fragment is added and the activity is still alive.
        if (fragment.isAdded)
        {
            val activity = activityRef.get() as FragmentActivity?
            activity?.let {
                it.onBackPressed()
            }
        }
    }
}
