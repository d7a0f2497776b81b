/*
 * Lets the user pick channels and users and set a radius, keeping the chosen ids in the view
 * model's subjects. The view binding exists only from onCreateView to onDestroyView. onViewCreated
 * wires the accordions, toolbar, search field, bottom sheet, radius field and buttons. An
 * accordion click builds a new id set from the current subject value and emits it. onStart sends
 * search text into searchQuerySubject and draws state emissions through StateRenderer.
 * isUpdatingRadius is shared state that RadiusTextWatcher reads and writes.
 */
package app.receivers.select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.diff2.CaptureClickListener
import app.diff2.SourcePickerClickListener
import app.analytics.SilentCrashHandler
import app.analytics.AutoTagLogger
import selection.SelectionState
import app.tasks.CallbackAdapter
import app.ui.support.hide
import app.ui.support.show
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jakewharton.rxbinding3.appcompat.queryTextChanges
import com.norvivex.flex.app.main.view.ActionClickListener
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.app.main.view.AppContext
import com.norvivex.flex.features.communication_preset_shortcut.presentation.shortcut_creator.SelectReceiversActivity
import com.norvivex.flex.legacy.databinding.FragmentSelectMultipleReceiversBinding
import com.norvivex.flex.novatek.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SelectMultipleReceiversFragment : BaseFragment() {

    companion object {

        val TAG = SelectMultipleReceiversFragment::class.java.simpleName
    }

    /**
     * Non-null only between onCreateView and onDestroyView. binding uses !!, so it throws if a
     * listener or subscription touches it outside that window.
     */
    private var _binding: FragmentSelectMultipleReceiversBinding? = null
    val binding get() = _binding!!
    var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null

    /**
     * Created lazily through Koin on first access. The type and id read from the fragment
     * arguments are passed as parameters in that order.
     */
    val viewModel: UserListViewModel2 by viewModel {
        val (type, id) = SelectReceiversActivity.readArgs(arguments)
        parametersOf(type, id)
    }

    /**
     * RadiusTextWatcher sets this around its own setText, so the re-entered callback updates the
     * slider instead of formatting again.
     */
    var isUpdatingRadius = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentSelectMultipleReceiversBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Dropping the binding here releases the view hierarchy once the view is gone, while the
        // fragment itself may live on.
        _binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // skipInitialValue drops the text emitted on subscription, so only later edits reach
        // searchQuerySubject.
        addDisposable(
            binding.searchAndSort.swSearchField.queryTextChanges()
                .skipInitialValue()
                .map { it.toString() }
                .subscribe(
                    { query -> viewModel.searchQuerySubject.onNext(query) },
                    { error -> SilentCrashHandler(error) }
                )
        )
        // Every state emission refreshes the search decor and is drawn (StateRenderer); errors only
        // reach the error report.
        addDisposable(
            viewModel
                .stateObservable
                .doOnNext { updateSearchDecorVisibility() }
                .subscribe(
                    StateRenderer(this),
                    { error -> SilentCrashHandler(error) }
                )
        )
    }


    fun updateSearchDecorVisibility() {
        // Reads the subject's current value with !!, so this throws if no state has been emitted
        // yet. An active search view hides the decor icon and text.
        val state = viewModel.stateSubject.value!!
        if (state.searchViewActive) {
            binding.searchAndSort.ivSearchDecorIcon.hide()
            binding.searchAndSort.tvSearchDecorText.hide()
        } else {
            binding.searchAndSort.ivSearchDecorIcon.show()
            binding.searchAndSort.tvSearchDecorText.show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        with(binding.swipeRefreshLayout) {
            setOnRefreshListener(SwipeRefreshListener(this@SelectMultipleReceiversFragment))
        }

        with(binding.accordionViewGroups) {
            setTitleResource(R.string.item_channels)
            setDividersShown(true)
            onItemClickListener = { item ->
                AutoTagLogger.debug { "onChannelClick: item=$item" }
                // Each click emits a new set built from the current one: the clicked row's id is
                // added when the row is not selected yet and removed when it is.
                with(viewModel.selectedChannelIds) {
                    onNext(
                        if (!item.selected) {
                            value!!.plus(item.id)
                        } else {
                            value!!.minus(item.id)
                        }
                    )
                }
            }
            // Any state other than NONE adds the ids of every currently listed group, and NONE
            // removes them; ids not in that list stay. Example: with {1, 5} selected and groups
            // [1, 2], selecting gives {1, 2, 5} and clearing gives {5}.
            onMultiSelectClickListener = { selectionState ->
                AutoTagLogger.debug { "onChannelsSelectionClick: selectionState=$selectionState" }
                val isSelection = selectionState != SelectionState.NONE
                val groups = viewModel.stateSubject.value!!.groups
                with(viewModel.selectedChannelIds) {
                    onNext(
                        if (isSelection) {
                            value!!.plus(groups.map { it.id }.toSet())
                        } else {
                            value!!.minus(groups.map { it.id }.toSet())
                        }
                    )
                }
            }
        }

        with(binding.accordionViewUsers) {
            setTitleResource(R.string.item_users)
            setDividersShown(true)
            // Same toggle as for channel rows: an unselected user's id is added, and a selected
            // user's id is removed.
            onItemClickListener = { item ->
                AutoTagLogger.debug(UserClickLog(item))
                with(viewModel.selectedUserIds) {
                    onNext(if (!item.selected) value!!.plus(item.id) else value!!.minus(item.id))
                }
            }
            // Bulk select or clear over the users currently in state, using the same set
            // arithmetic as for groups.
            onMultiSelectClickListener = { selectionState ->
                AutoTagLogger.debug { "onUsersSelectionClick: selectionState=$selectionState" }
                val isSelection = selectionState != SelectionState.NONE
                val users = viewModel.stateSubject.value!!.users
                with(viewModel.selectedUserIds) {
                    onNext(
                        if (isSelection) {
                            value!!.plus(users.map { it.id }.toSet())
                        } else {
                            value!!.minus(users.map { it.id }.toSet())
                        }
                    )
                }
            }
        }

        with(binding.searchAndSort.root) {
            // An empty listener still makes the row clickable, so taps on it are consumed there
            // instead of falling through.
            setOnClickListener { }
        }

        // Toolbar
        binding.toolbar.apply {
            // The confirm item takes its title and icon from viewModel.type, which creates the
            // view model here if it does not exist yet. Save and confirm start hidden, and radius
            // select is shown.
            inflateMenu(R.menu.feature_communication_preset)
            title = getString(R.string.communication_preset_creation_title_multiple)
            setNavigationIcon(R.drawable.arrow_back)
            setNavigationOnClickListener(FragmentClickListener(this@SelectMultipleReceiversFragment, 0))
            setOnMenuItemClickListener(CallbackAdapter(this@SelectMultipleReceiversFragment))
            menu.findItem(R.id.actionCommunicationPresetRadiusSelect)?.isVisible = true
            val actionSave = menu.findItem(R.id.actionCommunicationPresetSave)
            val actionConfirm = menu.findItem(R.id.actionCommunicationPresetConfirm)
            
            actionConfirm?.setTitle(viewModel.type.titleResId)
            actionConfirm?.setIcon(viewModel.type.iconResId)

            actionSave?.isVisible = false
            actionConfirm?.isVisible = false
        }
        with(binding.searchAndSort.swSearchField) {
            // The search field starts collapsed and does not take focus from touch. Each open,
            // close, click and focus change refreshes the decor, and losing focus collapses the
            // field again.
            isFocusableInTouchMode = false
            isIconified = true
            setOnCloseListener {
                updateSearchDecorVisibility()
                // Returning false keeps SearchView's own close handling.
                false
            }
            setOnClickListener {
                updateSearchDecorVisibility()
            }
            setOnQueryTextFocusChangeListener { _, hasFocus ->
                updateSearchDecorVisibility()
                if (!hasFocus) {
                    this.onActionViewCollapsed()
                }
            }
            setOnSearchClickListener {
                updateSearchDecorVisibility()
            }
        }

        bottomSheetBehavior = BottomSheetBehavior.from(binding.constraintLayoutBottomSheet)
        bottomSheetBehavior?.apply {
            // A peek height of 0 combined with the collapsed state hides the sheet entirely until
            // something expands it.
            peekHeight = 0
            state = BottomSheetBehavior.STATE_COLLAPSED
            addBottomSheetCallback(BottomSheetStateListener(this@SelectMultipleReceiversFragment))
        }

        // Установим начальное значение радиуса
        binding.editRadius.setText("100")
        binding.editRadius.addTextChangedListener(RadiusTextWatcher(this))

        // Fully qualified because the plain name DialogClickListener used below resolves to a
        // same-package class. The argument order differs between the two.
        binding.buttonPreset100.setOnClickListener(com.norvivex.flex.app.main.view.DialogClickListener(1, this@SelectMultipleReceiversFragment))

        binding.buttonPreset500.setOnClickListener(MultiActionClickListener(this@SelectMultipleReceiversFragment, 0))

        binding.buttonPreset1000.setOnClickListener(DialogClickListener(this@SelectMultipleReceiversFragment, 0))

        binding.buttonPreset2500.setOnClickListener(DispatchClickListener(this@SelectMultipleReceiversFragment, 0))

        binding.buttonPreset5000.setOnClickListener(CaptureClickListener(this@SelectMultipleReceiversFragment, 1))

        binding.buttonPreset10000.setOnClickListener(SourcePickerClickListener(this@SelectMultipleReceiversFragment, 2))

        // Slider changes go to SliderChangeListener with this fragment. The watcher skips its
        // slider write when the slider already holds that value.
        binding.sliderRadius.addOnChangeListener(SliderChangeListener(this@SelectMultipleReceiversFragment))

        binding.buttonSelect.setOnClickListener(AppContext(this@SelectMultipleReceiversFragment, 3))

        binding.buttonCancel.setOnClickListener(ActionClickListener(this@SelectMultipleReceiversFragment, 2))

    }
}
