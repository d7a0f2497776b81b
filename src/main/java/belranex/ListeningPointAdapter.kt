/*
 * Shows listening points as list rows, each with its title, description and a QR or NFC mode icon.
 * Each bind stores the point in the row view's tag. Each created row's view has this adapter as
 * its click listener, so onClick reads the tag back and passes the point to onPointClick.
 */
package belranex

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.support.applySelectableBackground
import com.norvivex.connectiongateway.retrofit.common.dto.WelsaFenListeningPoint
import com.norvivex.connectiongateway.retrofit.pelletia.dto.GuardMode
import com.norvivex.flex.legacy.databinding.ItemWelsaFenPointListeningBinding
import com.norvivex.flex.novatek.R

class ListeningPointAdapter(val onPointClick: (point: WelsaFenListeningPoint) -> Unit) :
  ListAdapter<WelsaFenListeningPoint, RecyclerView.ViewHolder>(ListeningPointDiffCallback),
  View.OnClickListener {

  init {
    // With stable ids, RecyclerView matches rows across list updates by getItemId, so each point's
    // id must be unique within the submitted list.
    setHasStableIds(true)
  }

  override fun onBindViewHolder(
    holder: RecyclerView.ViewHolder,
    position: Int,
  ) {
    holder as ListeningPointViewHolder
    val item = getItem(position)
    // onClick reads the point from this tag, so it is set on every bind; otherwise a recycled row
    // would report the point it showed before.
    holder.itemView.tag = item

    holder.binding.textViewWelsaFenListeningItemTitle.text = item.title
    holder.binding.textViewWelsaFenListeningItemDescription.text = item.description
    val background = when (item.type) {
      GuardMode.QR -> R.drawable.gr_item_icon_qr
      GuardMode.NFC -> R.drawable.gr_item_icon_nfc
      // A GPS point throws during the bind, so lists given to this adapter must hold only QR and
      // NFC points.
      GuardMode.GPS -> throw IllegalStateException("Invalid type: ${item.type}")
    }
    holder.binding.imageViewWelsaFenListeningItemModeIcon.setImageResource(background)
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int,
  ): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    return ListeningPointViewHolder(
      ItemWelsaFenPointListeningBinding.inflate(
        inflater,
        parent,
        false,
      ),
    ).also {
      it.itemView.setOnClickListener(this)
    }
  }

  override fun getItemId(position: Int): Long {
    return getItem(position).id.toLong()
  }

  override fun onClick(view: View?) {
    (view?.tag as? WelsaFenListeningPoint)?.also {
      onPointClick(it)
    }
  }

  inner class ListeningPointViewHolder(val binding: ItemWelsaFenPointListeningBinding) :
    RecyclerView.ViewHolder(
      binding.root,
    ) {

    init {
      binding.imageViewWelsaFenListeningItemModeIcon.applySelectableBackground()
    }
  }
}
