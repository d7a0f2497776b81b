/*
 * Shows every PickerColor as a tappable swatch in a six-column grid and reports the tapped one
 * once the dialog may close. The inner adapter keeps the selection as an index into
 * PickerColor.entries and draws a check mark on that position only. Each tap rebinds the newly
 * tapped and previously selected cells and updates the confirm button. canDismiss reads the
 * adapter's selectedColor, passes it to onColorSelected, and keeps the dialog open while nothing
 * is selected.
 */
package app.dialog2

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.dialogs.BaseAlertDialog
import app.ui.adapter.ItemSpacingDecoration
import app.diff2.PickerColor
import com.norvivex.flex.novatek.R
import com.norvivex.flex.uicommon.databinding.ItemColorPickerBinding
import com.norvivex.flex.uicommon.databinding.ViewContentColorPickerBinding

class ColorPickerDialog(
    context: android.content.Context,
    @StringRes title: Int,
    color: PickerColor?,
    @StringRes ok: Int,
    @StringRes cancel: Int,
    nonCancelable: Boolean,
    private val onCancelClick: () -> Unit,
    private val onColorSelected: (PickerColor) -> Unit
) : BaseAlertDialog(context, titleRes = title, okBtnText = ok, cancelBtnText = cancel, isCancelable = !nonCancelable) {
    /**
     * Short form: standard OK/Cancel labels, cancelable, and NoOpUnitAction as the cancel
     * callback.
     */
    constructor(ctx: android.content.Context, @StringRes title: Int, color: PickerColor?, onColorSelected: (PickerColor) -> Unit):
            this(ctx, title, color, R.string.dialog_button_ok, R.string.dialog_button_cancel, false, NoOpUnitAction, onColorSelected)
    /**
     * Declared before init, so it already exists when init attaches it and reads its selection.
     */
    private val adapter = ColorAdapter(color)

    init {
        val binding = ViewContentColorPickerBinding.inflate(LayoutInflater.from(context))
        binding.colorList.apply {
            layoutManager = GridLayoutManager(this@ColorPickerDialog.context, 6)
            addItemDecoration(ItemSpacingDecoration(6))
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = this@ColorPickerDialog.adapter
        }
        // Starts disabled when the given color is null or not in the list, because indexOf then
        // yields -1.
        setConfirmEnabled(adapter.selectedColor != null)
        addContent(binding.root)
    }

    inner class ColorAdapter(selectedColor: PickerColor?) : ListAdapter<PickerColor, ColorAdapter.ColorViewHolder>(DIFF_CALLBACK) {

        /**
         * -1 means no selection, which matches RecyclerView.NO_POSITION in the click handler.
         */
        private var selectedIndex = PickerColor.entries.indexOf(selectedColor)
        private var previousIndex = -1

        init {
            // The first list submitted to an empty ListAdapter is applied at once, so itemCount is
            // already set when the dialog's init reads selectedColor.
            submitList(PickerColor.entries.toList())
        }

        inner class ColorViewHolder(val binding: ItemColorPickerBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
            val binding = ItemColorPickerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ColorViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
            val item = getItem(position)
            val selected = position == selectedIndex
            val colorValue = ResourcesCompat.getColor(holder.itemView.resources, item.colorRes, null)
            holder.binding.colorImage.setColorFilter(PorterDuffColorFilter(colorValue, PorterDuff.Mode.SRC_IN))
            // Picks a check mark that contrasts with the swatch, e.g. white (luminance 1.0) gets
            // black, black (0.0) gets white.
            val checkColor = if (ColorUtils.calculateLuminance(colorValue) >= 0.5) Color.BLACK else Color.WHITE
            // mutate keeps this tint from reaching other cells that share the same drawable state.
            holder.binding.checkImage.drawable?.mutate()?.setTint(checkColor)

            holder.binding.checkImage.visibility = if (selected) View.VISIBLE else View.GONE

            holder.itemView.setOnClickListener {
                val pos = holder.bindingAdapterPosition
                // Example: with 2 selected, tapping 5 sets previous 2 and selected 5, then rebinds
                // both. Tapping the selected cell rebinds it twice and it stays checked.
                previousIndex = selectedIndex
                selectedIndex = pos
                if (pos != RecyclerView.NO_POSITION) notifyItemChanged(pos)
                if (previousIndex != RecyclerView.NO_POSITION) notifyItemChanged(previousIndex)
                setConfirmEnabled(selectedColor != null)
            }
        }

        val selectedColor: PickerColor?
            get() = if (selectedIndex in 0 ..< itemCount) getItem(selectedIndex) else null
    }

    /**
     * The base's onConfirm hook only forwards to onCancelClick, and no color is reported here.
     */
    override fun onConfirm() = onCancelClick()
    override fun canDismiss(): Boolean {
        // Returning false keeps the dialog open when nothing is selected.
        val selected = adapter.selectedColor?: return false
        onColorSelected(selected)
        return true
    }
    companion object {
        /**
         * Entries match by identity, and their contents match when they share a color resource.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PickerColor>() {
            override fun areItemsTheSame(oldItem: PickerColor, newItem: PickerColor): Boolean {
                return oldItem === newItem
            }

            override fun areContentsTheSame(oldItem: PickerColor, newItem: PickerColor): Boolean {
                return oldItem.colorRes == newItem.colorRes
            }
        }
    }
}
