package userlist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AutoTagLogger
import app.model2.UserEntry
import com.norvivex.flex.novatek.R

/**
 * The kind of call a [UserListView] lists the users of.
 */
enum class StreamType { PTV }

/**
 * The name the push-to-video screen gives [StreamType].
 */
typealias ListKind = StreamType

/**
 * Popup list of the users in a video call (push-to-video, video streams), shown next to the
 * screen's user list button: one row per user, in green while the user is online.
 */
class UserListView(context: Context, val type: StreamType = StreamType.PTV) {

    private val adapter = UsersAdapter()
    private var popupWindow: PopupWindow? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.popup_view_userlist, null)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)!!
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /** Whether the popup is shown. */
    val isShown: Boolean
        get() = popupWindow?.isShowing == true

    fun isShowing(): Boolean = isShown

    /** Shows the popup beside the anchor, its top at the anchor's top. */
    fun show(anchor: View) {
        AutoTagLogger.debug { "showPopupWindowOver" }
        popupWindow?.showAsDropDown(anchor, anchor.width + 20, -anchor.height)
    }

    /** [show] under the name the call screens' user list buttons call. */
    fun showAt(anchor: View) = show(anchor)

    /** [hide] under the name the call screens' user list buttons call. */
    fun dismiss() = hide()

    fun hide() {
        AutoTagLogger.debug { "closePopupWindow" }
        popupWindow?.dismiss()
    }

    /** Replaces the listed users; each pair is a user and whether he is online. */
    fun setData(users: List<Pair<UserEntry, Boolean>>) {
        adapter.users.clear()
        adapter.users.addAll(users)
        adapter.notifyDataSetChanged()
    }

    fun setUsers(users: List<Pair<UserEntry, Boolean>>) = setData(users)

    /** Empties the list and closes the popup. */
    fun clear() {
        setData(emptyList())
        hide()
    }

    /** Closes the popup for good; the screen builds a new list when it comes back. */
    fun release() {
        hide()
        popupWindow = null
        adapter.users.clear()
    }

    private class UsersAdapter : RecyclerView.Adapter<UsersAdapter.Holder>() {
        val users = ArrayList<Pair<UserEntry, Boolean>>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.viewholder_userlist_item, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val (user, online) = users[position]
            holder.name.text = user.name
            holder.name.setTextColor(
                ContextCompat.getColor(holder.name.context, if (online) R.color.green_3 else android.R.color.darker_gray)
            )
        }

        override fun getItemCount() = users.size

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView = view.findViewById(R.id.user_name)!!
        }
    }
}
