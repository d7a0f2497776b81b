/*
 * Sends a click by type: 0 triggers back navigation, and any other value toggles the user list,
 * anchoring it to the display button when shown. If the fragment's class is wrong for the type,
 * the cast throws.
 */
package app.receivers.select

import android.view.View
import androidx.fragment.app.Fragment
import com.norvivex.flex.features.video_streams.view.VideoStreamsCaptureFragment

class FragmentClickListener(val fragment: Fragment, val type: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> (fragment as SelectMultipleReceiversFragment).run {
                requireActivity().onBackPressed()
            }

            else -> (fragment as VideoStreamsCaptureFragment).run {
                userListView.run { if (isShowing()) hide() else show(binding!!.displayUserlistButton) }
            }
        }
    }
}
