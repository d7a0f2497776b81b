/*
 * Shifts every stored item down one position. Position 0 in the closed spinner shows a red,
 * disabled prompt, while the drop-down shows an empty view there. getCount, getItem, getItemId and
 * getPosition all apply the same one-step offset. Both view methods send real items through
 * inflateItem, which refuses to reuse any view tagged as the prompt.
 */
package ui2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.res.ResourcesCompat
import com.norvivex.flex.novatek.R

/**
 * Spinner adapter that puts a "no selection" prompt at position 0 ahead of the items;
 * the prompt is only added while there are items.
 */
class PlaceholderSpinnerAdapter<T>(
    context: Context,
) : ArrayAdapter<T>(
    context,
    android.R.layout.simple_spinner_item,
    android.R.id.text1,
    ArrayList()
) {
    val noSelectionTextRes = R.string.beacon_placement_level_no_selection
    val noSelectionColor = R.color.red_2
    val itemLayoutRes = android.R.layout.simple_spinner_item
    val textViewId = android.R.id.text1
    val dropDownLayoutRes = android.R.layout.simple_spinner_dropdown_item

    init {
        setDropDownViewResource(dropDownLayoutRes)
    }

    /**
     * Built on the first view request, from the adapter's context.
     */
    private val inflater by lazy(InflaterProvider(context))

    fun inflateItem(
        @LayoutRes layoutId: Int,
        position: Int,
        maybeConvertView: View?,
        parent: ViewGroup
    ): View {
        // A view tagged "No Selection" holds the prompt's red text or has no TextView, so reusing
        // it for an item would show the wrong content; a fresh view is inflated instead.
        val convertView = maybeConvertView?.takeIf {
            it.tag != "No Selection"
        } ?: inflater.inflate(layoutId, parent, false)

        val textView = convertView.findViewById<TextView>(textViewId)
        // getItem applies the offset, so position 1 shows the first stored item; a null item
        // renders as the text "null".
        val item = getItem(position).toString()
        textView?.let {
            textView.text = item
        }
        return convertView
    }

    override fun getDropDownView(position: Int, maybeConvertView: View?, parent: ViewGroup): View {
        return if (position == 0) {
            // An empty plain View fills the prompt's slot in the drop-down. Its tag keeps
            // inflateItem from recycling it for an item.
            val convertView = View(parent.context)
            convertView.tag = "No Selection"
            convertView
        } else {
            inflateItem(dropDownLayoutRes, position, maybeConvertView, parent)
        }
    }

    override fun getPosition(item: T?): Int {
        val position = super.getPosition(item)
        // An item stored at index 2 maps to position 3. A missing item gives -1 + 1 = 0, the
        // prompt, whenever any item exists.
        return if (count >= 1) position + 1 else position
    }

    override fun getView(position: Int, maybeConvertView: View?, parent: ViewGroup): View {
        return if (position == 0) {
            // The prompt is inflated fresh on every call rather than reusing maybeConvertView.
            inflater.inflate(itemLayoutRes, parent, false).apply {
                val textView = findViewById<TextView>(textViewId)
                textView?.apply {
                    setText(noSelectionTextRes)
                    setTextColor(
                        ResourcesCompat.getColor(
                            parent.resources,
                            noSelectionColor, null
                        )
                    )
                }
                tag = "No Selection"
            }
        } else {
            inflateItem(itemLayoutRes, position, maybeConvertView, parent)
        }
    }

    /**
     * Returns false because position 0 is disabled, which makes the list consult isEnabled for
     * each row.
     */
    override fun areAllItemsEnabled() = false

    /**
     * Three stored items give a count of 4, while zero stays 0, so an empty adapter has no prompt
     * row.
     */
    override fun getCount(): Int = super.getCount().run { if (this != 0) this + 1 else this }

    override fun getItem(position: Int): T? =
        if (position >= 1) super.getItem(position - 1) else null

    /**
     * The prompt gets the ID -1, from position 0 minus 1.
     */
    override fun getItemId(position: Int) =
        if (position >= 1) super.getItemId(position - 1) else (position - 1).toLong()

    /**
     * Prompt and item rows share one view type, which is why inflateItem must check the tag before
     * recycling a view.
     */
    override fun getItemViewType(position: Int) = 0

    override fun getViewTypeCount() = 1

    override fun hasStableIds() = false

    override fun isEnabled(position: Int): Boolean = position != 0
}
