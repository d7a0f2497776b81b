/*
 * Shows a category list of route receivers with a search field and forwards user actions to a view
 * model that Koin builds from the fragment arguments. The view binding lives only between
 * onCreateView and onDestroyView. onViewCreated wires the toolbar, adapter and search field, and
 * onStart then subscribes to query changes and to view model state, which SelectRouteStateRenderer
 * draws. Category and item clicks reach the view model through the handlers given to
 * CategoryAdapter.
 */
package app.preset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.SimpleItemAnimator
import android.view.View.OnClickListener
import app.beacon.dialogs.DismissClickListener
import app.channels.ui.SearchFocusListener
import app.listeners.DispatchingClickListener
import app.presets.ui.PresetMenuHandler
import app.ui.support.hide
import app.ui.support.show
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.features.communication_preset_shortcut.presentation.shortcut_creator.SelectReceiversActivity
import com.norvivex.flex.legacy.databinding.FragmentSelectRouteReceiversBinding
import com.norvivex.flex.novatek.R
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import ui.category.CategoryAdapter
import com.jakewharton.rxbinding3.appcompat.queryTextChanges

class SelectRouteReceiversFragment : BaseFragment() {
    companion object {
        val TAG = SelectRouteReceiversFragment::class.java.simpleName
    }

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! below throws outside
     * that window.
     */
    var binding: FragmentSelectRouteReceiversBinding? = null

    /**
     * Unsynchronized, so first access belongs on one thread; it unpacks presetType and id from the
     * arguments and passes both to Koin.
     */
    private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<SelectRouteReceiversViewModel>(
            parameters = {
                val (presetType, id) = SelectReceiversActivity.readArguments(arguments)
                parametersOf(presetType, id)
            }
        )
    }

    /** The view model under the name the shared click listener (kind 4) reads. */
    internal val viewModel: SelectRouteReceiversViewModel get() = viewModelLazy.value

    /**
     * Building the adapter also creates the view model, since all three handlers wrap that same
     * instance.
     */
    val adapterLazy = lazy {
        CategoryAdapter(
            CategorySelectHandler(viewModelLazy.value),
            CategoryExpandHandler(viewModelLazy.value),
            ItemClickHandler(viewModelLazy.value)
        )
    }

    /**
     * Hides the search hint icon and text while searchViewActive is true and shows them otherwise;
     * stateSubject must already hold a value, or the !! throws.
     */
    fun updateSearchDecorVisibility() {
        with(viewModelLazy.value.stateSubject.value!!) {
            if (searchViewActive) {
                binding!!.searchAndSort.ivSearchDecorIcon.hide()
                binding!!.searchAndSort.tvSearchDecorText.hide()
            } else {
                binding!!.searchAndSort.ivSearchDecorIcon.show()
                binding!!.searchAndSort.tvSearchDecorText.show()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FragmentSelectRouteReceiversBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The initial (empty) query emitted on subscription is skipped
        this += binding!!.searchAndSort.swSearchField.queryTextChanges().skipInitialValue()
            .map(CharSequenceToString)
            .subscribe(
                viewModelLazy.value::onSearchQueryChanged,
                ThrowableReporter
            )
        // Each state is drawn in doOnNext by SelectRouteStateRenderer before it reaches
        // NoOpStateHandler; errors go to ThrowableReporterAlt.
        this += viewModelLazy.value.stateObservable
            .doOnNext(SelectRouteStateRenderer(this))
            .subscribe(
                NoOpStateHandler,
                ThrowableReporterAlt
            )
    }

    /**
     * Runs before onStart, so the search field exists when onStart subscribes to it.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        (binding!!.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        binding!!.recyclerView.adapter = adapterLazy.value

        binding!!.searchAndSort.ivSortButton.setOnClickListener(DismissClickListener)

        binding!!.toolbar.inflateMenu(R.menu.feature_communication_preset)
        binding!!.toolbar.setTitle(getString(R.string.communication_preset_creation_title_multiple))
        binding!!.toolbar.setNavigationIcon(R.drawable.arrow_back)
        binding!!.toolbar.setNavigationOnClickListener(OnClickListener { findNavController().navigateUp() })
        binding!!.toolbar.setOnMenuItemClickListener(PresetMenuHandler(this, 0))
        // Either lookup yields null if the menu lacks that item, and the ?. calls then skip it;
        // confirm gets presetType's title and icon but starts hidden, like save.
        val saveMenuItem = binding!!.toolbar.menu.findItem(R.id.actionCommunicationPresetSave)
        val confirmMenuItem = binding!!.toolbar.menu.findItem(R.id.actionCommunicationPresetConfirm)
        confirmMenuItem?.setTitle(viewModelLazy.value.presetType.title)
        confirmMenuItem?.setIcon(viewModelLazy.value.presetType.icon)
        saveMenuItem?.setVisible(false)
        confirmMenuItem?.setVisible(false)

        binding!!.searchAndSort.tvSearchDecorText.setText(R.string.search_hint_route)
        with(binding!!.searchAndSort.swSearchField) {
            setFocusableInTouchMode(false)
            setIconified(true)
            // Returning false lets the SearchView still perform its default close after the decor
            // update.
            setOnCloseListener { updateSearchDecorVisibility(); false }
            setOnClickListener(DispatchingClickListener(this@SelectRouteReceiversFragment, 4))
            setOnQueryTextFocusChangeListener(SearchFocusListener(this, this@SelectRouteReceiversFragment))
            setOnSearchClickListener { updateSearchDecorVisibility() }
        }
    }
}
