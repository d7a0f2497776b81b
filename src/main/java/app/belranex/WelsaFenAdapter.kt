/*
 * Binds a list of WelsaFen items to rows that show the name, a mode icon, a status icon and a
 * description, and reports the id of a tapped row to the onItemClick callback. The items list is
 * public and is filled by its owner, which replaces the contents and then dispatches a DiffUtil
 * result built with WelsaFenDiffCallback. The adapter itself never calls any notify method.
 */
package app.belranex

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.pelletia.WelsaFen
import com.norvivex.connectiongateway.retrofit.pelletia.dto.GuardMode
import com.norvivex.flex.novatek.R

class WelsaFenAdapter(private val onItemClick: (welsaFenId: Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Mutated from outside the adapter; getItemCount and onBindViewHolder read it directly, so every
   * change must be followed by a matching notification.
   */
  val items = ArrayList<WelsaFen>()

  override fun getItemCount(): Int = items.size

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return LayoutInflater.from(parent.context)
      .inflate(R.layout.guard_tour_item, parent, false)
      .let { WelsaFenViewHolder(it) }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // The cast holds because onCreateViewHolder only ever creates WelsaFenViewHolder.
    val viewHolder = holder as WelsaFenViewHolder
    val item = items[position]
    viewHolder.item = item
    viewHolder.titleView.text = item.name
    // Each of the three known modes picks its own drawable; a null mode sets no icon.
    when(item.mode) {
      GuardMode.QR -> viewHolder.modeIconView.setImageResource(R.drawable.gr_item_icon_qr)
      GuardMode.NFC -> viewHolder.modeIconView.setImageResource(R.drawable.gr_item_icon_nfc)
      GuardMode.GPS -> viewHolder.modeIconView.setImageResource(R.drawable.gr_item_icon_gps)
      null -> {}
    }

    viewHolder.iconView.setImageResource(when(item.status) {
      WelsaFen.WelsaFenStatus.STOP -> R.drawable.gr_item_icon_round_gray
      WelsaFen.WelsaFenStatus.START -> R.drawable.gr_item_icon_round
      WelsaFen.WelsaFenStatus.PAUSE -> R.drawable.gr_item_icon_round_yellow
    })
    // isInvisible keeps the space of an empty description in the row layout instead of removing
    // it.
    viewHolder.descriptionView.isInvisible = item.description.isNullOrBlank()
    viewHolder.descriptionView.text = item.description
  }

  inner class WelsaFenViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

    /**
     * Each lookup throws if the inflated guard_tour_item layout lacks that id.
     */
    val iconView: ImageView = view.findViewById<ImageView>(R.id.ivWelsaFenItemIcon)!!
    val titleView: TextView = view.findViewById<TextView>(R.id.tvWelsaFenItemTitle)!!
    val descriptionView: TextView = view.findViewById<TextView>(R.id.tvWelsaFenItemDescription)!!
    val modeIconView: ImageView = view.findViewById<ImageView>(R.id.ivWelsaFenItemModeIcon)!!

    init {
      view.setOnClickListener(this)
    }

    /**
     * Set on every bind, so a click reports the item currently shown; it is null before the first
     * bind, and clicks are ignored then.
     */
    var item: WelsaFen? = null

    override fun onClick(v: View) {
      item?.let {
        onItemClick.invoke(it.id)
      }
    }
  }


  class WelsaFenDiffCallback(
    val oldItems: List<WelsaFen>,
    val newItems: List<WelsaFen>
  ) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
      return oldItems.size
    }

    override fun getNewListSize(): Int {
      return newItems.size
    }

    override fun areItemsTheSame(oldPos: Int, newPos: Int): Boolean {
      val old = oldItems[oldPos]
      val new = newItems[newPos]

      // Items count as the same only if id, name, description and mode all match, so a change in
      // any of these is reported as a removal plus an insertion rather than as a change. Example:
      // the same id with a new name gives one removal and one insertion.
      return old.id == new.id && old.name == new.name && old.description == new.description && old.mode == new.mode
    }

    /**
     * Returns true for every pair, so any pair accepted by areItemsTheSame() is treated as
     * unchanged.
     */
    override fun areContentsTheSame(oldPos: Int, newPos: Int): Boolean {
      return true
    }

  }
}
