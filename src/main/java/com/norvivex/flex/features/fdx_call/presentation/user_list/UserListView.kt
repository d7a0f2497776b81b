/*
 * Wraps a popup window that holds a recycler list of call users, all inflated once in the init
 * block. show anchors the popup beside a view, dismiss hides it, updateUserList sets the list
 * width and swaps its contents, and destroy drops every reference. isPopupShowing records the last
 * show or dismiss call rather than querying the popup itself. The nested log objects supply fixed
 * messages to the debug logger.
 */
package com.norvivex.flex.features.fdx_call.presentation.user_list

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager

import app.analytics.AutoTagLogger
import app.call.user.CallUserModel
import app.userlist3.UserListAdapter

import com.norvivex.flex.novatek.R

@Suppress("SpellCheckingInspection")
class UserListView(
    var context: Context?,
) {

    /**
     * A fixed message supplier passed to AutoTagLogger.debug; DismissLog and DestroyLog below
     * serve the same role.
     */
    object ShowLog : () -> String {
        override fun invoke(): String = "showPopupWindowOver"
    }

    object DismissLog : () -> String {
        override fun invoke(): String = "closePopupWindow"
    }

    object DestroyLog : () -> String {
        override fun invoke(): String = "destroy"
    }

    private var popupWindow: PopupWindow? = null
    private var adapter: UserListAdapter? = null
    private var recyclerView: UsersRecyclerView? = null

    var isPopupShowing: Boolean = false

    init {
        // Inflated with a null parent, so the layout root's own layout params are not applied. The
        // popup's wrap-content size governs instead.
        val view = LayoutInflater.from(context).inflate(R.layout.popup_view_fdx_userlist, null)

        recyclerView = view.findViewById(R.id.recycler_view)
        adapter = UserListAdapter()
        recyclerView?.adapter = adapter

        val layoutManager = LinearLayoutManager(context)
        recyclerView?.layoutManager = layoutManager

        popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun dismiss(): PopupWindow? {
        AutoTagLogger.debug(DismissLog)
        popupWindow?.dismiss()
        isPopupShowing = false
        // Returns the same popup instance, or null after destroy or setPopup(null).
        return popupWindow
    }

    /** Replaces the popup; null leaves the list without one until the screen is built again. */
    fun setPopup(popup: PopupWindow?) {
        popupWindow = popup
    }

    fun destroy() {
        AutoTagLogger.debug(DestroyLog)
        // After this call, show and dismiss still log and set isPopupShowing, but they touch no
        // popup. updateUserList then only logs.
        context = null
        recyclerView = null
        popupWindow = null
        // The adapter's user list is emptied before the adapter reference is dropped.
        adapter?.users?.clear()
        adapter = null
    }

    fun updateUserList(userList: List<CallUserModel>) {
        AutoTagLogger.debug { "setUserList size=" + userList.size }

        context?.let { contextNotNull ->
            recyclerView?.let { recyclerViewNotNull ->
                recyclerViewNotNull.layoutParams?.let { params ->
                    params.width = widthCalculator.dpToPx(contextNotNull).toInt()
                    // Assigning layoutParams again makes the view request a new layout with the
                    // changed width.
                    recyclerView?.layoutParams = params
                }
            }
        }

        adapter?.let { adapterNotNull ->
            adapterNotNull.users.clear()
            adapterNotNull.users.addAll(userList)
            // The whole list was replaced, so every row is rebound.
            adapterNotNull.notifyDataSetChanged()
        }
    }

    fun show(v: View): PopupWindow? {
        AutoTagLogger.debug(ShowLog)
        // Shifts the popup right of v by v's width plus 20 px, and up by v's height, so its top
        // lines up with v's top.
        popupWindow?.showAsDropDown(v, v.width + 20, -v.height)
        isPopupShowing = true
        return popupWindow
    }

    class PopupWidthCalculator {
        fun dpToPx(context: Context): Float {
            val densityDpi = context.resources.displayMetrics.densityDpi
            // Scales dp by density over the 160 dpi baseline: 130 × 480 / 160 = 390 px at 480 dpi.
            return (WIDTH_DP * (densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT))
        }

        companion object {
            const val WIDTH_DP = 130f
        }
    }

    companion object {
        /**
         * A single calculator shared by every UserListView instance.
         */
        val widthCalculator = PopupWidthCalculator()
    }
}
