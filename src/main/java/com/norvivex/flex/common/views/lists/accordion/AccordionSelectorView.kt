/*
 * Shows a collapsible list of selectable items under a header with a tri-state checkbox, an expand
 * button and a title. updateItems derives the header's selection state from the items, updates the
 * checkbox and submits the list. Once the list is committed, the list's height is animated to fit
 * its rows, capped by a maximum the caller can set. toggleExpanded and setState change visibility,
 * enabled state and dividers, and an error or empty state collapses an open list.
 */
package com.norvivex.flex.common.views.lists.accordion

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.SimpleItemAnimator
import com.norvivex.flex.novatek.R
import com.norvivex.flex.uicommon.databinding.ViewAccordionSelectorBinding
import app.ui.support.dpToPx
import app.ui.support.applySelectableBackground
import app.ui.support.hide
import app.ui.support.setTextColorRes
import app.ui.support.setVisibleState
import app.ui.support.show
import app.analytics.verbose
import selection.SelectionState
import app.accordion.AccordionItemAdapter
import app.accordion.AccordionSelectorItem
import selector.AccordionState

class AccordionSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this view.
     */
    private val binding =
        ViewAccordionSelectorBinding.inflate(LayoutInflater.from(context), this, true)

    var onItemClickListener: ((AccordionSelectorItem) -> Unit)? = null
    var onMultiSelectClickListener: ((SelectionState) -> Unit)? = null

    /**
     * The listener is read at click time, so it can be assigned after construction.
     */
    private val adapter = AccordionItemAdapter { onItemClickListener?.invoke(it) }
    var expanded = false
        private set
    /**
     * Recomputed from the items on every updateItems call.
     */
    internal var selectionState = SelectionState.NONE

    /**
     * Kept so a later height change can cancel an animation still in progress.
     */
    private var heightAnimator: ValueAnimator? = null

    /**
     * Int.MAX_VALUE means the list grows to fit every row until a limit is set.
     */
    private var recyclerMaxHeight = Int.MAX_VALUE

    /**
     * Stored so toggleExpanded can reapply the divider choice for the new expanded state.
     */
    private var dividersShown = true

    init {
        (binding.recyclerViewItems.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.recyclerViewItems.adapter = adapter

        // The header reports the current state, not a toggled one; the listener decides what to
        // select next.
        binding.header.setOnClickListener { onMultiSelectClickListener?.invoke(selectionState) }

        binding.imageViewExpandButton.applySelectableBackground()
        binding.imageViewExpandButton.setOnClickListener { toggleExpanded() }

        binding.recyclerViewItems.hide()
        binding.imageViewExpandButton.isActivated = expanded

        setDividersShown(dividersShown)
    }

    fun toggleExpanded() {

        expanded = !expanded
        binding.imageViewExpandButton.isActivated = expanded

        if (expanded)
            binding.recyclerViewItems.show()
        else
            binding.recyclerViewItems.hide()

        setDividersShown(dividersShown)
    }

    fun updateItems(items: List<AccordionSelectorItem>) {

        selectionState =
            when {
                // The isNotEmpty guard is needed because all() is true for an empty list; an empty
                // list falls through to NONE. Example: [selected, selected] gives ALL, [selected,
                // unselected] gives SOME.
                items.isNotEmpty() && items.all(AccordionSelectorItem::selected) -> SelectionState.ALL
                items.none(AccordionSelectorItem::selected) -> SelectionState.NONE
                else -> SelectionState.SOME
            }
        updateSelectionCheckbox()

        // The height is recalculated in the commit callback so itemCount already reflects the new
        // list.
        adapter.submitList(items) { updateRecyclerHeight() }
    }

    /** [updateItems] under the name the chat creation screen calls. */
    fun setItems(items: List<AccordionSelectorItem>) = updateItems(items)

    fun setRecyclerMaxHeight(heightPx: Int) {

        verbose { "setRecyclerMaxHeight: heightPx=$heightPx" }
        recyclerMaxHeight = heightPx
        updateRecyclerHeight()
    }

    fun updateRecyclerHeight() {
        /**
         * decides whether accordion items list should scroll or whether it should be extended to fit all items in it.
         */

        val itemHeightPx = 48f.dpToPx().toInt()
        // Every row is assumed to be 48dp. Example: 5 rows at 96px each need 480px, and with a
        // 300px maximum the height becomes 300 and the list scrolls.
        val maxHeight = adapter.itemCount * itemHeightPx

        val height = if (maxHeight > recyclerMaxHeight) recyclerMaxHeight else maxHeight

        verbose { "updateRecyclerHeight(${binding.textViewLabel.text}): recyclerMaxHeightPx=${recyclerMaxHeight}, height=$height" }
        // Cancelled before the early return, so a stale animation cannot keep moving toward an old
        // target.
        heightAnimator?.cancel()

        if (binding.recyclerViewItems.height == height) return

        heightAnimator =
            ValueAnimator.ofInt(binding.recyclerViewItems.height, height).also { animator ->

                animator.interpolator = AccelerateDecelerateInterpolator()
                animator.duration = 500
                // Each frame writes the value into the layout params and reassigns them so the
                // list is laid out again at that height.
                animator.addUpdateListener { update ->
                    val params = binding.recyclerViewItems.layoutParams
                    params.height = update.animatedValue as Int
                    binding.recyclerViewItems.layoutParams = params
                }
                animator.start()
            }
    }

    fun updateSelectionCheckbox() {

        // The checkbox encodes three states: unchecked for NONE, checked for SOME, and checked
        // plus activated for ALL.
        when (selectionState) {
            SelectionState.NONE -> {
                binding.checkBox.isChecked = false
                binding.checkBox.isActivated = false
            }
            SelectionState.SOME -> {
                binding.checkBox.isChecked = true
                binding.checkBox.isActivated = false
            }
            SelectionState.ALL -> {
                binding.checkBox.isChecked = true
                binding.checkBox.isActivated = true
            }
        }
    }

    fun setState(state: AccordionState) {
        verbose { "setState: state=$state" }

        binding.progressBar.visibility = if(state == AccordionState.LOADING) VISIBLE else GONE

        // LOADING only shows the progress bar and keeps the previous enabled states and colours.
        when (state) {
            AccordionState.ERROR,
            AccordionState.NO_DATA -> {
                binding.checkBox.isEnabled = false
                binding.imageViewExpandButton.isEnabled = false
                binding.textViewLabel.setTextColorRes(R.color.gray_4)
                // The list is collapsed because the expand button is disabled and could not close
                // it otherwise.
                if (expanded)
                    toggleExpanded()
            }
            AccordionState.READY -> {
                binding.checkBox.isEnabled = true
                binding.imageViewExpandButton.isEnabled = true
                binding.textViewLabel.setTextColorRes(R.color.white)
            }
            AccordionState.LOADING -> {

            }
        }
    }

    fun setTitle(title: String) {
        binding.textViewLabel.text = title
    }

    fun setTitleResource(@StringRes titleRes: Int) = setTitle(context.getString(titleRes))

    fun setDividersShown(shown: Boolean) {
        dividersShown = shown

        // The middle divider shows while collapsed and the bottom one while expanded; shown set to
        // false hides both.
        binding.viewDividerMiddle.setVisibleState(dividersShown && !expanded)
        binding.viewDividerBottom.setVisibleState(dividersShown && expanded)
    }
}
