/*
 * RecyclerView adapter that shows actions as rows with an icon and text, and dims a row through
 * isEnabled when its action is disabled. updateActions diffs the current backing list against the
 * new one with ActionDiffCallback, replaces the list's contents in place and then dispatches the
 * computed changes. Each bound row gets an ActionClickListener that forwards its action to
 * onActionClick.
 */
package app.beldarix

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.beacon9.BeldaRixAction
import com.norvivex.flex.legacy.databinding.ItemBeldaRixActionBinding

class BeaconActionAdapter(
    val onActionClick: (BeldaRixAction) -> Unit
) : RecyclerView.Adapter<BeaconActionAdapter.ActionViewHolder>() {

    private val actions: MutableList<BeldaRixAction> = ArrayList()

    fun updateActions(newActions: List<BeldaRixAction>) {
        // The diff has to be computed before the list is cleared, because the callback holds this
        // same list as its old list and would otherwise see it empty.
        val result = DiffUtil.calculateDiff(ActionDiffCallback(actions, newActions))
        actions.clear()
        actions.addAll(newActions)
        result.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = actions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemBeldaRixActionBinding.inflate(inflater, parent, false)
        return ActionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        val action = actions[position]
        holder.binding.actionIcon.apply {
            setImageResource(action.iconResId)
            isEnabled = action.enabled
        }
        holder.binding.actionText.apply {
            setText(action.textResId)
            isEnabled = action.enabled
        }
        // A fresh listener is attached on every bind, so a recycled row reports the action now at
        // its position, not the one it showed before.
        holder.rootView.setOnClickListener(ActionClickListener(adapter = this, action = action))
        holder.rootView.isEnabled = action.enabled
    }

    inner class ActionViewHolder(val binding: ItemBeldaRixActionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val rootView: View = binding.root
    }

    class ActionDiffCallback(
        private val oldList: List<BeldaRixAction>,
        private val newList: List<BeldaRixAction>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Any old position counts as the same item as any new one, so only areContentsTheSame
            // decides whether a matched row is rebound.
            return true
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldAction = oldList[oldItemPosition]
            val newAction = newList[newItemPosition]
            // Whether a row needs rebinding depends entirely on BeldaRixAction's equals.
            return oldAction == newAction
        }
    }
}
