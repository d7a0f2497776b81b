/*
 * Shows ActionModel items as dropdown rows. Each row is inflated from ItemDropdownActionBinding,
 * filled with the model's icon and title, and given an ActionClickListener built from that model.
 * Lists arrive through submitList and are diffed with ActionModelDiffCallback.
 */
package app.callactions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.norvivex.flex.app.main.view.ActionClickListener
import com.norvivex.flex.legacy.databinding.ItemDropdownActionBinding

class ActionsAdapter : ListAdapter<ActionModel, ActionsAdapter.ActionViewHolder>(
    ActionModelDiffCallback
) {

    class ActionViewHolder(
        val binding: ItemDropdownActionBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        val binding = ItemDropdownActionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ActionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        val action = getItem(position)
        holder.binding.imageViewIcon.setImageResource(action.icon)
        holder.binding.titleText.setText(action.titleRes)
        // The listener is replaced on every bind, so a recycled row never keeps the previous
        // item's click.
        holder.itemView.setOnClickListener(
            ActionClickListener(action, 1)
        )
    }
}
