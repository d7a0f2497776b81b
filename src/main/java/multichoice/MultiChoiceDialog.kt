/*
 * A BaseAlertDialog whose content is a vertical checkbox list. Selection lives in the adapter's
 * current list. Each toggle enables or disables confirm through SelectionChangeRef. canDismiss
 * asks selectionPredicate about the selected items, and onConfirm runs the supplied callback. The
 * title is empty, and itemsTitleResId goes positionally to the base dialog.
 */
package multichoice

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.norvivex.flex.novatek.R
import app.dialogs.BaseAlertDialog

class MultiChoiceDialog<T : MultiChoiceItem>(
    context: Context,
    @StringRes itemsTitleResId: Int,
    items: List<T>,
    private val onConfirm: () -> Unit,
    private val selectionPredicate: (List<T>) -> Boolean,
) : BaseAlertDialog(
    context,
    title = "",
    itemsTitleResId,
    hasToneNegativeBtn = false,
    okBtnText = R.string.dialog_button_ok,
    cancelBtnText = R.string.dialog_button_cancel,
) {

    /**
     * Stays false until init has added the list, so SelectionChangeRef ignores changes before
     * then.
     */
    var hasSelection = false
        private set
    private val adapter = MultiChoiceAdapter(
        items,
        MultiChoiceDiffCallback(),
        SelectionChangeRef(this),
    )

    init {
        val rv = RecyclerView(context)
        // Make it match the dialog width.
        rv.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        rv.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // Prevent animations when selection status changes.
        val animator = rv.itemAnimator
        if (animator is SimpleItemAnimator) {
            animator.supportsChangeAnimations = false
        }

        rv.adapter = adapter

        addContent(rv)

        hasSelection = true
    }

    /**
     * Passes only selected items, e.g. a predicate of isNotEmpty() returns false while nothing is
     * checked.
     */
    override fun canDismiss(): Boolean {
        val selection = adapter.currentList.filter { it.isSelected }
        return selectionPredicate.invoke(selection)
    }

    override fun onConfirm() {
        onConfirm.invoke()
    }
}
