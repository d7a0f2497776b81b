/*
 * Binds AccordionSelectorItem rows into a RecyclerView and reports taps on them. ListAdapter diffs
 * each submitted list with ITEM_CALLBACK. onCreateViewHolder makes the adapter itself each row's
 * click listener, and onBindViewHolder stores the bound item in the row's tag. onClick reads that
 * tag back, so a tap reports the item last bound to that row.
 */
package app.accordion

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AutoTagLogger
import app.codec.DimensionConverter
import app.ui.support.ViewTextUtils
import app.ui.support.getColorCompat
import app.ui.support.hide
import app.ui.support.setVisibleState
import app.ui.support.show
import com.norvivex.flex.novatek.R
import com.norvivex.flex.uicommon.databinding.ItemAccordionSelectorBinding

/**
 * onItemClick receives the tapped item itself, not its adapter position.
 */
class AccordionItemAdapter(val onItemClick: (item: AccordionSelectorItem) -> Unit) : ListAdapter<AccordionSelectorItem, RecyclerView.ViewHolder>(AccordionSelectorItem.ITEM_CALLBACK), View.OnClickListener {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemAccordionSelectorBinding.inflate(inflater, parent, false)
        return AccordionViewHolder(binding).also { viewHolder ->
            viewHolder.itemView.setOnClickListener(this)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AccordionViewHolder
        val item = getItem(position)

        viewHolder.itemView.run {
            // The tag is the hand-off to onClick; rewriting it on every bind makes a recycled row
            // report its current item.
            tag = item
            isActivated = item.selected
        }
        viewHolder.binding.selectCheckBox.run {
            isChecked = item.selected
            isActivated = item.selected
        }
        viewHolder.binding.labelText.text = item.text

        // Avatar fields are set only for a non-null avatarHolder; null colours fall back to gray_6
        // for the text and gray_4 for the circle.
        item.avatarHolder.let { instance ->
            viewHolder.binding.avatarView.run {
                setVisibleState(instance != null)
                if (instance != null) {
                    username = item.text
                    status = instance.status
                    base64Bitmap = instance.avatarBase64
                    val textColor = instance.textColor ?: viewHolder.itemView.context.getColorCompat(R.color.gray_6)
                    this.textColor = textColor
                    val backgroundColor = instance.backgroundColor ?: viewHolder.itemView.context.getColorCompat(R.color.gray_4)
                    circleColor = backgroundColor
                }
            }
        }

        viewHolder.binding.textViewDetails.run {
            // Blank details, including the default empty string or only spaces, skip all text,
            // colour and drawable setup and take the hide() branch.
            if (item.details.isNotBlank()) {
                AutoTagLogger.verbose { "bind: model=$item" }
                text = item.details
                if (item.detailsTextColorRes != 0) {
                    ViewTextUtils.setTextColorRes(this, item.detailsTextColorRes)
                }
                if (item.detailsDrawableRes != 0) {
                    val drawableRes: Drawable? = ResourcesCompat.getDrawable(viewHolder.itemView.resources, item.detailsDrawableRes, null)?.also { drawable ->
                        if (item.detailsDrawableColorRes != 0) {
                            // mutate() gives this drawable its own state, so the tint does not
                            // reach other users of the same resource; a zero colour resource
                            // leaves it untinted.
                            drawable.mutate().setTint(viewHolder.itemView.context.getColorCompat(item.detailsDrawableColorRes))
                        }
                    }
                    // The relative start slot puts the icon before the text in either layout
                    // direction, at its intrinsic size.
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                            drawableRes,
                            null,
                            null,
                            null
                    )
                    compoundDrawablePadding = DimensionConverter.dpToPx(4)
                } else {
                    // Resetting the padding and drawables removes an icon left by an earlier bind
                    // of this recycled row.
                    compoundDrawablePadding = 0
                    setCompoundDrawables(
                            null,
                            null,
                            null,
                            null
                    )
                }
                show()
            } else {
                hide()
            }
        }
    }

    override fun onClick(v: View?) {
        val item = v?.tag as? AccordionSelectorItem
        item ?: return
        onItemClick.invoke(item)
    }
}
