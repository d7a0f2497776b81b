/*
 * Shows the users from UserFilterViewModel as a single-choice list and turns the checked one into
 * a single-recipient preset. The adapter is built in onViewCreated from the current users value
 * and rebuilt whenever the users LiveData emits a non-null list. observePresets asks
 * presetTitleGenerator for a title and sends results to EventsSubjectRef over eventSubject;
 * onViewCreated subscribes that same subject to showChooseTitleDialog, whose accepted input goes
 * to presetStore.showAlert before the activity finishes. Every action that reads the selection
 * goes through getSelectedItem, so it throws while no row is checked.
 */
package app.emergency.userfilter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListAdapter
import android.widget.Toast
import app.ui.presets.PresetTitleGenerator
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.features.communication_preset_shortcut.presentation.shortcut_creator.SelectReceiversActivity
import com.norvivex.flex.legacy.databinding.FragmentSelectItemBinding
import com.norvivex.flex.novatek.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dialog2.InputDialog
import app.ui.support.observeLive
import app.ui.support.setSelectorFromTheme
import app.ui.support.showToastRes
import app.receivers.select.DispatchClickListener
import app.analytics.AutoTagLogger
import org.koin.core.parameter.parametersOf

class ReceiverSelectFragment : BaseFragment() {

    /**
     * Holds the layout only between onCreateView and onDestroyView, so the fragment keeps no view
     * references once its view is destroyed.
     */
    private var binding: FragmentSelectItemBinding? = null
    /**
     * Set in onViewCreated and replaced by the users observer; getSelectedItem reads rows from
     * whichever adapter was assigned last.
     */
    private lateinit var adapter: ListAdapter

    /**
     * Koin passes presetType and maxRecipientCount by position, so their order must match the
     * parameters the UserFilterViewModel definition reads.
     */
    val viewModel by viewModel<UserFilterViewModel> {
        val (presetType, maxRecipientCount) = SelectReceiversActivity.readArgs(arguments)
        parametersOf(presetType, maxRecipientCount)
    }

    private object OnCreateLog : Function0<Any> {
        override fun invoke(): String = "onCreate"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AutoTagLogger.log(OnCreateLog)
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // Only non-null lists replace the adapter, and the new adapter is attached through
        // viewBinding, so the view must exist when users emits.
        observeLive(viewModel.users) { result ->
            if (result != null) {
                adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_single_choice, result)
                viewBinding.listViewItems.adapter = adapter
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentSelectItemBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root

    /**
     * Throws NullPointerException before onCreateView or after onDestroyView.
     */
    private val viewBinding get() = binding!!

    private object OnDestroyViewLog : Function0<Any> {
        override fun invoke(): String = "onDestroyView"
    }

    override fun onDestroyView() {
        AutoTagLogger.log(OnDestroyViewLog)
        super.onDestroyView()
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores selectedItemPosition under "pos"; onViewCreated passes it back to setSelection.
        outState.putInt("pos", viewBinding.listViewItems.selectedItemPosition)
    }

    /**
     * checkedItemPosition is -1 when no row is checked, which becomes IllegalStateException;
     * otherwise the adapter row is cast to UserItem.
     */
    fun getSelectedItem(): UserItem {
        val checkedItemPosition = viewBinding.listViewItems.checkedItemPosition
        if (checkedItemPosition == -1) {
            throw IllegalStateException("item is not checked")
        } else {
            return adapter.getItem(checkedItemPosition) as UserItem
        }
    }

    fun saveReceiver() {
        val receiver = getSelectedItem()
        AutoTagLogger.log { StringBuilder("onSaveClick receiver=").append(receiver).toString() }
        viewModel.run {
            // When isDuplicate returns true, postAlert gets the single receiver id and an empty
            // string and the activity closes; false only shows the disabled toast and keeps the
            // screen open.
            if (presetStore.isDuplicate(filterType, listOf(receiver.id), emptyList())) {
                AutoTagLogger.log(DebugLog(receiver))
                presetStore.postAlert(requireContext(), filterType, listOf(receiver.id), emptyList(), "")
                requireActivity().finish()
            } else {
                requireContext().showToastRes(R.string.communication_preset_disabled_single_toast, Toast.LENGTH_SHORT)
            }
        }
    }

    private class DebugLog(private val receiver: UserItem) : Function0<Any> {
        override fun invoke(): String = "onSaveClick send=${receiver}"
    }

    fun observePresets() {
        getSelectedItem().run {
            AutoTagLogger.log { StringBuilder("onSaveClick receiver=").append(this).toString() }
            viewModel.run {
                val recipients = listOf(id)
                // The title request uses the one selected id and an empty second list; errors go
                // to ThrowableReporter and the subscription is kept in disposables.
                val name = presetTitleGenerator.execute(
                    PresetTitleGenerator.Params(recipients, emptyList())
                )
                name
                    .subscribe(EventsSubjectRef(eventSubject), ThrowableReporter())
                    .also(disposables::add)
            }
        }
    }

    private object OnViewCreatedLog : Function0<Any> {
        override fun invoke(): String = "onViewCreated"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AutoTagLogger.log(OnViewCreatedLog)
        binding!!.toolbar.run {
            inflateMenu(R.menu.feature_communication_preset)
            menu.findItem(R.id.actionCommunicationPresetConfirm)?.run {
                setTitle(viewModel.filterType.titleResId)
                setIcon(viewModel.filterType.iconResId)
            }
            setNavigationIcon(R.drawable.arrow_back)
            setTitle(getString(R.string.communication_preset_creation_title_single))
            setNavigationOnClickListener(DispatchClickListener(this@ReceiverSelectFragment, 1))
            setOnMenuItemClickListener(ReceiverMenuClickListener(this@ReceiverSelectFragment))
        }
        // The Save item is visible only while isLoading holds true; false or null hides it.
        viewModel.isLoading.observe(viewLifecycleOwner, {
            binding!!.toolbar.menu.findItem(R.id.actionCommunicationPresetSave)
                .setVisible(viewModel.isLoading.value == true)
        })
        viewModel.run {
            // Each title on eventSubject opens the title dialog.
            eventSubject
                .subscribe(::showChooseTitleDialog, ErrorReporter)
                .run(::addDisposable)
        }

        adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_single_choice, viewModel.users.value.orEmpty())

        // Bundle.getInt gives 0 when "pos" is absent.
        if (savedInstanceState != null) viewBinding.listViewItems.setSelection(savedInstanceState.getInt("pos"))

        viewBinding.listViewItems.adapter = adapter
        viewBinding.listViewItems.setSelectorFromTheme()
    }

    private fun showChooseTitleDialog(initTitle: String) {
        val selectedUser = getSelectedItem()
        val context = requireContext()
        InputDialog(
            context,
            initTitle,
            true,
            title = context.getString(R.string.communication_preset_choose_title_dialog_title),
            messageRes = R.string.communication_preset_choose_title_dialog_message,
            ok = R.string.save,
            onResult = { hasInputFocus, inputText ->
                val hasInputChanged = !(initTitle == inputText.trim().toString())
                viewModel.run {
                    // hasInputChanged compares the trimmed input with initTitle, so initTitle
                    // "Team" and input " Team " count as unchanged. Branches are tried in order:
                    // without input focus the result is true and nothing is saved; a blank input
                    // or a shouldAlert hit shows a toast and returns false; otherwise the
                    // untrimmed input is saved through showAlert and the activity finishes before
                    // true is returned.
                    when {
                        !hasInputFocus ->
                            true
                        inputText.isBlank() -> {
                            context.showToastRes(R.string.communication_preset_choose_title_dialog_custom_title_error, Toast.LENGTH_SHORT)
                            false
                        }
                        presetStore.shouldAlert(filterType, listOf(selectedUser.id), listOf(), hasInputChanged, inputText) -> {
                            context.showToastRes(R.string.existing_status_message_toast, Toast.LENGTH_SHORT)
                            false
                        }
                        else -> {
                            AutoTagLogger.log(SavePresetLogMessage(this))
                            presetStore.showAlert(
                                hasInputChanged,
                                inputText,
                                presetRepository.displayName(),
                                maxUsers,
                                filterType,
                                listOf(selectedUser.id),
                                listOf()
                            )
                            requireActivity().finish()
                            true
                        }
                    }
                }
            }
        ).show()
    }

    companion object {
        val tag = ReceiverSelectFragment::class.java.simpleName
    }
}
