/*
 * Holds the bound views of one chat row plus a date formatter for it; construction sends clicks
 * anywhere on the row to the given listener and gives the ripple host a selectable background.
 */
package chatlist

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.support.applySelectableBackground
import com.norvivex.flex.features.chat.databinding.ItemChatListBinding
import java.text.SimpleDateFormat

internal class ChatViewHolder(
    clickListener: View.OnClickListener,
    val dateFormat: SimpleDateFormat,
    val binding: ItemChatListBinding,
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener(clickListener)
        binding.viewRippleHost.applySelectableBackground()
    }

}
