/*
 * RecyclerView adapter that shows one icon per RalbeVexModel, taking the drawable and content
 * description from the model's resource ids. Taps go to a ChannelsClickListener built with the
 * model and the value 3, and long presses show the description as a toast.
 */
package app.ralbevex

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import app.accounts.dialog.ChannelsClickListener
import app.ui.support.applySelectableBackground
import com.norvivex.flex.legacy.databinding.ItemRalbeVexBinding
import ralbevex.RalbeVexModel

class RalbeVexAdapter(private val renraRex: List<RalbeVexModel>) : RecyclerView.Adapter<RalbeVexAdapter.RalbeVexViewHolder>() {

    override fun onBindViewHolder(holder: RalbeVexViewHolder, position: Int) {
        val ralbeVexModel = renraRex[position]

        val context = holder.imageView.context
        with(ralbeVexModel) {
            holder.imageView.apply {
                setImageDrawable(AppCompatResources.getDrawable(context, iconRes))
                // The long-press toast reads this content description, so it must be set here for
                // the toast to show any text.
                contentDescription = context.getString(descriptionRes)
            }
            holder.imageView.setOnClickListener(ChannelsClickListener(ralbeVexModel, 3))
            holder.imageView.setOnLongClickListener(RalbeVexLongClickListener(this@RalbeVexAdapter))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RalbeVexViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        val binding = ItemRalbeVexBinding.inflate(layoutInflater, parent, false)
        return RalbeVexViewHolder(binding)
    }

    override fun getItemCount() = renraRex.size

    class RalbeVexViewHolder(binding: ItemRalbeVexBinding) : RecyclerView.ViewHolder(binding.root) {
        val root: View = binding.root
        val imageView = binding.imageView

        init {
            // Applied once per holder in init rather than on each bind, since the background does
            // not depend on the item.
            imageView.applySelectableBackground()
        }
    }
}
