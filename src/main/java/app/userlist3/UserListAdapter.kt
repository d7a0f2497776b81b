/*
 * Shows a list of call users, one text row per user, drawing each name in a fixed color and in
 * bold while that user is talking.
 */
package app.userlist3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.call.user.CallUserModel
import fonts.AppTypeface
import com.norvivex.flex.novatek.R

class UserListAdapter : RecyclerView.Adapter<UserListAdapter.UserViewHolder>() {

    /**
     * Binding and the item count both read this list, and the adapter never notifies itself, so
     * callers that change it must notify.
     */
    val users = arrayListOf<CallUserModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        // attachToRoot is false so that RecyclerView can attach the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_userlist_item, parent, false)
        return UserViewHolder(view)
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        val user = users[position]
        holder.userNameView.typeface = if (user.talking) AppTypeface.bold else AppTypeface.regular
        holder.userNameView.setTextColor(ContextCompat.getColor(holder.userNameView.context, R.color.green_3))
        holder.userNameView.text = user.name
    }

    override fun getItemCount() = users.size

    class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Throws at creation if the layout lacks this view.
         */
        val userNameView: TextView = itemView.findViewById(R.id.user_name)!!
    }
}
