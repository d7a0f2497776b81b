/*
 * Builds an alert dialog whose body is a vertical list of selectable items backed by
 * PickerAdapter. Callers give the items, an optional starting selection and a validator. By
 * default, rows are plain text and changes are found by comparing labels. The dialog can be
 * dismissed only while an item is selected and the validator accepts it.
 */
package app.picker

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.dialogs.BaseAlertDialog
import com.norvivex.flex.novatek.R

public class PickerDialog<T : Labeled>(
    context: Context,
    title: String = "",
    maxHeight: Int = Int.MIN_VALUE,
    items: List<T>,
    selectedItem: T?,
    isCancellable: Boolean = true,
    itemDiffCallback: DiffUtil.ItemCallback<T> = ItemDiffCallback(),
    itemViewFactory: ItemViewFactory<T> = TextItemViewFactory(),
    @StringRes confirmTextRes: Int = R.string.dialog_button_ok,
    @StringRes cancelTextRes: Int = R.string.dialog_button_cancel,
    private val onCancel: () -> Unit = {},
    private val validator: (T) -> Boolean,
) : BaseAlertDialog(
    context,
    title,
    maxHeight,
    isCancelable = isCancellable,
    okBtnText = confirmTextRes,
    cancelBtnText = cancelTextRes
) {

    private val pickerAdapter = PickerAdapter(selectedItem, items, itemDiffCallback, itemViewFactory)

    init {
        addContent(
            RecyclerView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
                adapter = pickerAdapter
            }
        )
    }

    // With no selection the expression is null, which is not true, so the dialog stays open.
    override fun canDismiss() = pickerAdapter.selectedItem?.let { validator(it) } == true

    override fun onConfirm() {
        onCancel()
    }
}
