package navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Puts a screen's fragment into a container of an activity, under a tag.
 */
object FragmentNavigator {

    /** Replaces whatever the container shows with [fragment]. */
    fun replaceFragment(activity: FragmentActivity, containerId: Int, fragment: Fragment, tag: String) {
        activity.supportFragmentManager.beginTransaction()
            .replace(containerId, fragment, tag)
            .commit()
    }

    /** Adds [fragment] unless a fragment with the tag is shown already, as after a recreation. */
    fun showFragment(activity: FragmentActivity, containerId: Int, fragment: Fragment, tag: String) {
        if (activity.supportFragmentManager.findFragmentByTag(tag) == null) {
            activity.supportFragmentManager.beginTransaction()
                .add(containerId, fragment, tag)
                .commit()
        }
    }
}
