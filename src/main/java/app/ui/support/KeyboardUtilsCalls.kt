package app.ui.support

import androidx.fragment.app.FragmentActivity

/**
 * [hideKeyboard] under the class name its callers use (`KeyboardUtils.hideKeyboard(activity, false)`).
 */
object KeyboardUtils {
    @JvmStatic
    fun hideKeyboard(activity: FragmentActivity, clearFocus: Boolean) = activity.hideKeyboard(clearFocus)
}
