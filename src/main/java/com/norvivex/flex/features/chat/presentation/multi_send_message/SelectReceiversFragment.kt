/*
 * Hosts the screen for choosing message receivers, backed by MultiSendViewModel2, and sends to the
 * chosen ones. Observers registered in onCreate push the view model's receivers list into the
 * adapter, swap the sort button icon, and close the activity once sending is no longer allowed.
 * onCreateView inflates the binding that onViewCreated and later callbacks reach through
 * binding!!, so those must run only while a view exists. The adapter reports through updateAction
 * whether the send menu item may show, and that item sends the adapter's current items.
 * onDestroyView clears the Rx subscriptions and drops the binding.
 */
package com.norvivex.flex.features.chat.presentation.multi_send_message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.legacy.databinding.FragmentSelectReceiversBinding
import com.norvivex.flex.novatek.R
import app.adapter.DispatchFunctionWrapper
import app.dispatch2.MappingFunction2
import app.dispatch2.IndexedHandlerAdapter
import listeners.DismissClickListener
import app.analytics.debug
import app.analytics.info
import chat.multisend.search.ForwardSearchTextFunction
import chat.multisend.search.MultiSendViewModel2
import chat.multisend.search.ReceiversAdapter
import chat.multisend.search.SearchFocusListener
import chat.multisend.search.send
import chat.multisend.search.SortActionsLog
import chat.multisend.search.StartupErrorLogger
import chat.multisend.search.ToStringFunction
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.support.hide
import app.ui.support.observeLive
import app.ui.support.show
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import com.jakewharton.rxbinding3.appcompat.queryTextChanges

class SelectReceiversFragment : BaseFragment() {

    companion object {
        val TAG: String = SelectReceiversFragment::class.java.simpleName
    }

    /**
     * Non-null only from onCreateView until onDestroyView; every binding!! access throws outside
     * that span.
     */
    internal var binding: FragmentSelectReceiversBinding? = null

    val viewModel: MultiSendViewModel2 by viewModel()

    /**
     * Created on first use with updateAction as its callback, so the adapter decides when the send
     * action is visible; because the instance is retained, the same adapter outlives each
     * recreated view.
     */
    private val adapter by lazy { ReceiversAdapter(::updateAction) }

    /**
     * Cleared rather than disposed in onDestroyView, so the same container accepts new
     * subscriptions when the retained fragment builds its view again.
     */
    private val subscriptions = CompositeDisposable()

    /**
     * True while the search field is open; the search view listeners set it and
     * toggleSearchDecorationVisibility reads it.
     */
    internal var searchViewActive = false

    /** Set by the load-more click before [updateData]; the view model hands over the receivers list whole. */
    internal var loadMore = false

    /** Shows the view model's current receivers list again. */
    internal fun updateData() {
        viewModel.items.value?.let { adapter.items = it }
    }

    /**
     * Hides the decoration icon and text while search is active and shows both again otherwise.
     */
    internal fun toggleSearchDecorationVisibility() {
        debug { "toggleSearchDecorationVisibility: searchViewActive=$searchViewActive" }
        if (searchViewActive) {
            binding!!.searchAndSort.apply {
                ivSearchDecorIcon.hide()
                tvSearchDecorText.hide()
            }
        } else {
            binding!!.searchAndSort.apply {
                ivSearchDecorIcon.show()
                tvSearchDecorText.show()
            }
        }
    }

    /**
     * Shows or hides menu item 0, which is the multi-send item inflated in onViewCreated.
     */
    private fun updateAction(allowed: Boolean) {
        binding!!.toolbar.menu.getItem(0)?.setVisible(allowed)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        debug { "onCreate" }
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Keeps this instance across configuration changes, so the adapter and the subscriptions
        // container survive them.
        setRetainInstance(true)

        // Null values are ignored, so the adapter keeps its last list.
        observeLive(viewModel.items) {
            if (it != null) {
                adapter.items = it
            }
        }

        // True picks the active sorting icon and false the selector drawable; null leaves the icon
        // unchanged.
        observeLive(viewModel.sorted) {
            it?.let {
                debug(SortActionsLog(it))
                binding!!.searchAndSort.ivSortButton.setImageDrawable(
                    if (it)
                        AppCompatResources.getDrawable(requireContext(), R.drawable.ic_sorting_active)
                    else
                        AppCompatResources.getDrawable(requireContext(), R.drawable.selector_sorting)
                )
            }
        }

        // Only an explicit false closes the activity; true and null do nothing.
        observeLive(viewModel.allowMsgState) {
            if (it != null) {
                if (!it) {
                    requireActivity().finish()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        debug { "onViewCreated" }

        binding!!.toolbar.apply {
            inflateMenu(R.menu.feature_multi_send_message)
            // The send item starts hidden until the adapter calls updateAction(true).
            menu.getItem(0).setVisible(false)
            title = getString(R.string.feature_multiple_send_message)
            setNavigationIcon(R.drawable.arrow_back)
            setNavigationOnClickListener { requireActivity().finish() }
            // Returns true only for the send item, marking the click handled; a null adapter list
            // still consumes the click without sending.
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.item_multi_send -> {
                        val items = adapter.items
                        if (items != null) viewModel.send(items)
                        true
                    }
                    else -> false
                }
            }
        }

        binding!!.searchAndSort.swSearchField.apply {
            setFocusableInTouchMode(false)
            setIconified(true)
            // Returning false lets the search view's default close behaviour run after the flag is
            // reset.
            setOnCloseListener {
                viewModel.debug("onClose")
                searchViewActive = false
                toggleSearchDecorationVisibility()
                false
            }
            setOnClickListener {
                viewModel.debug("onClick")
                searchViewActive = true
                toggleSearchDecorationVisibility()
            }
            setOnQueryTextFocusChangeListener(SearchFocusListener(this, this@SelectReceiversFragment))
            setOnSearchClickListener {
                viewModel.info("onSearchClicked")
            }
        }
        // Search text changes, without the initial value
        subscriptions.plusAssign(
            binding!!.searchAndSort.swSearchField.queryTextChanges().skipInitialValue()
                .map(MappingFunction2(ToStringFunction, 10))
                .subscribe(
                    DispatchFunctionWrapper(ForwardSearchTextFunction(this) as (Any?) -> Any?, 7),
                    IndexedHandlerAdapter(StartupErrorLogger as (Any?) -> Any?, 9)
                )
        )

        binding!!.searchAndSort.ivSortButton.apply {
            setOnClickListener(DismissClickListener)
        }

        binding!!.receiversRecyclerView.apply {
            // Default orientation gives a vertical list of receivers.
            layoutManager = LinearLayoutManager(this@SelectReceiversFragment.context)
            adapter = this@SelectReceiversFragment.adapter
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        binding = FragmentSelectReceiversBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        debug { "onDestroyView" }
        super.onDestroyView()
        // Ends the subscription on this view's search field before the binding is dropped.
        subscriptions.clear()
        binding = null
    }
}
