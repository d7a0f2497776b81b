/*
 * Shows a dialog for choosing and ordering pinned channels or users, as set by the PinMode
 * argument. Taps and drags turn the adapter's items into an ordered list of selected ids and push
 * it to viewModel.pinIndices. Each view-model state is rendered back through PinItemsBinder.
 * Search text goes to the view model as plain strings. The Rx subscriptions and the binding live
 * only between onViewCreated and onDestroyView.
 */
package com.norvivex.flex.app.pin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.norvivex.flex.legacy.databinding.FragmentPinItemsDialogBinding
import com.norvivex.flex.novatek.R
import app.ui.support.applySelectableBackground
import app.ui.support.hide
import app.ui.support.show
import app.analytics.AutoTagLogger
import app.covert.ui.ReplaceableDialog
import app.covert.ui.ShadowCardDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ui2.LastItemSkippingDivider
import app.listeners.ItemSelectedMessage
import app.listeners.NavigateToPinDialogClick
import app.listeners.NoOpStateConsumer
import app.listeners.PinItemsAdapter
import app.listeners.PinItemsBinder
import app.listeners.PinListItem
import app.listeners.PinListViewModel
import app.listeners.PinMode
import app.listeners.PinnedOrderChangedMessage
import app.listeners.SearchQueryForwarder
import app.listeners.ThrowableReporter
import app.listeners.ThrowableReporterAlt
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import com.jakewharton.rxbinding3.appcompat.queryTextChanges

class PinListItemsDialog : ShadowCardDialogFragment(), ReplaceableDialog {

    companion object {}

    internal var binding: FragmentPinItemsDialogBinding? = null

    /**
     * The argument must be present and be a PinMode, or the cast throws. It is resolved on first
     * use, including by the view-model factory.
     */
    private val pinMode: PinMode by lazy {
        @Suppress("DEPRECATION")
        requireArguments().getSerializable("args_pin_mode") as PinMode
    }

    internal val viewModel: PinListViewModel by viewModel {
        parametersOf(pinMode)
    }

    private val itemTouchHelper: ItemTouchHelper by lazy {
        ItemTouchHelper(PinListItemsTouchCallback())
    }

    /**
     * The adapter is built with the fragment and reused across view recreation, calling back into
     * the three methods below.
     */
    internal val adapter = PinItemsAdapter(::onItemClick, ::onItemsPositionsChanged, ::onStartDragging)

    private val disposables = CompositeDisposable()

    private fun onItemClick(pinItem: PinListItem) {
        AutoTagLogger.i(ItemSelectedMessage(pinItem))

        val items = viewModel.stateSubject.value!!.items
        // The previous order of the other selected ids is kept. For example, with A and B
        // selected, tapping C emits [A, B, C], and tapping A emits [B]. Filtering out the tapped
        // id keeps it from appearing twice.
        val selectedIds = items
            .filter { it.selected && it.itemId != pinItem.itemId }
            .map { it.itemId }

        // Toggling: a selected item is dropped, an unselected one is appended
        viewModel.pinIndices.onNext(if (!pinItem.selected) selectedIds + pinItem.itemId else selectedIds)
    }

    private fun onItemsPositionsChanged(pinItems: List<PinListItem>) {
        // The new pin order is the adapter's order of the selected items. For example, items [B,
        // C, A] with A and B selected emit [B, A].
        val currentPinned = pinItems
            .filter { it.selected }
            .map { it.itemId }

        AutoTagLogger.i(PinnedOrderChangedMessage(currentPinned))

        viewModel.pinIndices.onNext(currentPinned)
    }

    private fun onStartDragging(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper.startDrag(viewHolder)
    }

    fun updateSearchDecorationVisibility() {
        AutoTagLogger.i { "toggleSearchDecorationVisibility active=${viewModel.stateSubject.value!!.searchActive}" }

        // This may run when no view exists, so rendering is skipped then.
        if (binding == null) {
            return
        }

        // The decoration is hidden while search is active and shown otherwise.
        if (viewModel.stateSubject.value!!.searchActive) {
            hide(binding!!.imageViewSearchDecor)
            hide(binding!!.textViewSearchDecor)
        } else {
            show(binding!!.imageViewSearchDecor)
            show(binding!!.textViewSearchDecor)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPinItemsDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // clear() rather than dispose() keeps the container usable, so subscriptions added in the
        // next onViewCreated stay live.
        disposables.clear()
        binding = null
    }

    override fun onPause() {
        // Dropping focus lets the focus listener collapse the search view when its query is blank.
        binding!!.searchView.clearFocus()

        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.toolbarTitleText.setText(
            when (pinMode) {
                PinMode.CHANNELS -> R.string.dialog_pin_items_title_groups
                PinMode.USERS -> R.string.dialog_pin_items_title_users
            }
        )
        binding!!.imageViewToolbarBack.setOnClickListener(NavigateToPinDialogClick)
        binding!!.imageViewToolbarBack.applySelectableBackground()
        binding!!.imageViewToolbarSave.setOnClickListener {
            dismiss()
        }
        binding!!.imageViewToolbarSave.applySelectableBackground()

        binding!!.itemsRecyclerView.also {
            it.adapter = adapter
            (it.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            it.addItemDecoration(LastItemSkippingDivider(requireContext(), 0, 6))

            // Drags are started only via onStartDragging from the adapter, not by long-press
            // alone.
            itemTouchHelper.attachToRecyclerView(it)

            it.setHasFixedSize(true)
        }

        binding!!.searchView.also { searchView ->
            searchView.isFocusableInTouchMode = false
            searchView.isIconified = true
            updateSearchDecorationVisibility()
            // Returning true consumes the close event, so SearchView skips its default
            // clear-and-iconify and the dialog is dismissed instead.
            searchView.setOnCloseListener {
                dismiss()
                true
            }
            searchView.setOnClickListener {
                viewModel.searchActive.onNext(true)
            }
            // The view expands on focus but collapses on focus loss only if the query is empty, so
            // a typed filter stays visible.
            binding!!.searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    searchView.onActionViewExpanded()
                } else if (searchView.query.isNullOrBlank()) {
                    searchView.onActionViewCollapsed()
                }
            }

            searchView.setOnSearchClickListener {
                viewModel.searchActive.onNext(true)
            }

            // queryTextChanges also emits the current text on subscribe, so the view model gets
            // the starting query at once.
            disposables += binding!!.searchView.queryTextChanges()
                .map(CharSequence::toString)
                .subscribe(SearchQueryForwarder(viewModel), ThrowableReporter)
        }

        // Each state is bound in doOnNext. The subscriber itself ignores values, and errors go to
        // ThrowableReporterAlt.
        disposables += viewModel.stateStream
            .doOnNext(PinItemsBinder(this@PinListItemsDialog))
            .subscribe(NoOpStateConsumer, ThrowableReporterAlt)
    }
}
