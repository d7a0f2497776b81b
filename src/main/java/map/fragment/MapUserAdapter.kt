/*
 * Lists map users in a RecyclerView, each with an avatar icon, a name and a click callback. Items
 * are diffed through MapUserDiff. Item ids come from user ids, so the ids must be unique within a
 * submitted list. Binding picks the icon from a UserIconCache based on a MarkerSelection built
 * from the user's flags.
 */
package map.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.support.ViewTextUtils
import com.norvivex.flex.legacy.databinding.ItemMapMultiUserClickBinding
import com.norvivex.flex.novatek.R
import map.MapUser
import map.MarkerSelection
import map.users.UserIconCache

class MapUserAdapter(
    context: Context,
    private val onUserClick: (MapUser) -> Unit
) :
    ListAdapter<MapUser, MapUserAdapter.UserViewHolder>(MapUserDiff) {
    private val avatarFactory: UserIconCache

    init {
        // Stable ids require getItemId to return the same value for the same user across updates.
        setHasStableIds(true)
        avatarFactory = UserIconCache(context)
    }

    override fun getItemId(position: Int): Long {
        return getItem(position).id.toLong()
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        val user = getItem(position)
        // The current online user and users with the first icon condition get the regular icon
        val selection = MarkerSelection(
            false,
            !((user.current && user.online) || user.iconCondition == map.MarkerIcon.Visibility.Visible),
            user.current,
            user.bridge,
            user.emergency
        )
        val icon = avatarFactory.iconFor(selection)
        holder.binding.userIcon.setImageDrawable(icon)
        holder.binding.textViewUserName.setText(user.name)
        // Views are recycled, so the non-emergency branch restores the colors captured at creation
        // rather than keeping a previous red.
        if (user.emergency) {
            ViewTextUtils.setTextColorRes(holder.binding.textViewUserName, R.color.red_3)
        } else {
            holder.binding.textViewUserName.setTextColor(holder.defaultNameColors)
        }
        holder.itemView.setOnClickListener { onUserClick(user) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        val binding = ItemMapMultiUserClickBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UserViewHolder(binding)
    }

    inner class UserViewHolder constructor(val binding: ItemMapMultiUserClickBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Captured right after inflation, before any emergency color has been applied to this
         * view.
         */
        val defaultNameColors = binding.textViewUserName.textColors
    }
}
