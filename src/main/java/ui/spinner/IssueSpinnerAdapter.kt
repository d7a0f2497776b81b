/*
 * Adapts a list of labeled values for a spinner that has an extra row at position 0 showing the
 * currently selected item. Adapter position p > 0 maps to items[p - 1], so the count is one more
 * than the list size. Row 0 is disabled and uses its own dropdown layout and click listener.
 * Selection lives in each model's selected flag, which selectItem rewrites.
 * hasEnoughSpaceToFitItems measures rows so a caller can decide whether the popup fits.
 */
package ui.spinner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import app.accounts.dialog.ActionClickListener
import app.analytics.AutoTagLogger
import app.codec.DimensionConverter
import com.norvivex.flex.novatek.R

/**
 * No layout resource is passed because every view is inflated explicitly in getView and
 * getDropDownView.
 */
internal class IssueSpinnerAdapter(context: Context, private val items: List<LabeledSpinnerModel>, private val label: String) : ArrayAdapter<LabeledSpinnerModel>(context, NO_RESOURCE, items) {
    private val inflater = LayoutInflater.from(context)

    /**
     * Every row shows the same label text. A null item shows an empty value.
     */
    private fun bindView(itemView: View, item: LabeledSpinnerModel?) {
        @Suppress("USELESS_CAST")
        val labelEl = itemView.findViewById<TextView>(R.id.textViewLabel) as? TextView
        labelEl?.text = label
        @Suppress("USELESS_CAST")
        val textViewItem = itemView.findViewById<TextView>(R.id.textViewItem) as? TextView
        textViewItem?.text = (item?.stringValue ?: "")
    }

    /**
     * Position 0 returns the first selected model, or null if none is selected. Position 3 returns
     * items[2].
     */
    override fun getItem(position: Int): LabeledSpinnerModel? = if (position == 0) {
        items.find { it.selected }
    } else {
        super.getItem(position - 1)
    }

    /**
     * Sums the measured height of one reused dropdown row bound to each item, starting from 48dp.
     * For example, if 48dp is 144px and three rows measure 40px each, the total is 264, so 250
     * available returns false.
     */
    fun hasEnoughSpaceToFitItems(availableSpaceForAPopup: Int): Boolean {
        val v = LinearLayout(context)
        val dropdownItem = inflater.inflate(R.layout.item_issue_details_dropdown, v, false)
        var popupHeight: Int = DimensionConverter.dpToPx(48F).toInt()
        val unspecifiedSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        // Each row is measured with its height capped at the 48dp value.
        val atMostHeightSpec = View.MeasureSpec.makeMeasureSpec(popupHeight, View.MeasureSpec.AT_MOST)
        val itemsCount = count
        for (i in 1 until itemsCount) {
            val item = getItem(i)
            if (item != null) {
                bindView(dropdownItem, item)
            }
            dropdownItem.measure(unspecifiedSpec, atMostHeightSpec)
            popupHeight += dropdownItem.measuredHeight
        }
        return (availableSpaceForAPopup >= popupHeight).also {
            AutoTagLogger.verbose { "hasEnoughSpaceToFitItems: $it, availableSpaceForAPopup=$availableSpaceForAPopup, popupHeight=$popupHeight" }
        }
    }

    fun selectItem(item: LabeledSpinnerModel?) {
        items.forEach {
            // Matching is by stringValue, so duplicates are all selected. A null item clears every
            // flag.
            it.selected = it.stringValue == item?.stringValue
        }
        // Redraws the views, including the row-0 header that shows the selection.
        notifyDataSetChanged()
    }

    fun selectPosition(spinner: AppCompatSpinner, position: Int) {
        if (position in items.indices) {
            // The spinner position is offset by one for the header row: item index 2 selects
            // spinner position 3. An out-of-range index only clears the flags and leaves the
            // spinner unchanged.
            spinner.setSelection(position + 1)
            selectItem(items[position])
        } else {
            selectItem(null)
        }
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val layoutRes = if (position == 0) {
            R.layout.item_issue_details_dropdown_selected
        } else {
            R.layout.item_issue_details_dropdown
        }

        val view = inflater.inflate(layoutRes, parent, false)

        if (position == 0) {
            // The selected header row gets its own click handling
            view.setOnClickListener(ActionClickListener(parent, 2))
        }

        bindView(view, getItem(position))

        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The convertView is reused when given. Dropdown rows are always inflated fresh because
        // row 0 needs a different layout.
        val view = convertView ?: inflater.inflate(R.layout.item_issue_details_spinner, parent, false)

        bindView(view, getItem(position))
        return view
    }

    /**
     * One extra row for the selected-item header at position 0.
     */
    override fun getCount(): Int = super.getCount() + 1

    override fun isEnabled(position: Int): Boolean = position != 0

    companion object {
        const val NO_RESOURCE = 0
    }
}
