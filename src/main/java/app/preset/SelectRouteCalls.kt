package app.preset

import android.os.Bundle
import android.widget.Toast
import app.alert.CommunicationPresetType
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.dialog2.InputDialog
import app.ui.support.hide
import app.ui.support.show
import app.ui.support.showToastRes
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.features.communication_preset_shortcut.presentation.shortcut_creator.SelectReceiversActivity
import com.norvivex.flex.novatek.R
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch
import ui.category.CategoryAdapter
import ui.category.EmitItemsLambda

/*
 * The helpers SelectRouteReceiversFragment and its toolbar handler use.
 */

/** The subscriptions of the fragment's view, cleared on pause ([BaseFragment.addDisposable]). */
operator fun BaseFragment.plusAssign(subscription: Disposable) = addDisposable(subscription)

/** The preset type and position the receiver screen was opened with ([SelectReceiversActivity.readArgs]). */
fun SelectReceiversActivity.Companion.readArguments(args: Bundle?): Pair<CommunicationPresetType, Int> = readArgs(args)

/** The preset type's title, as the confirm action shows it. */
val CommunicationPresetType.title: Int
    get() = titleResId

/** The preset type's icon, as the confirm action shows it. */
val CommunicationPresetType.icon: Int
    get() = iconResId

/** The state stream's subscriber: the renderer already drew the state. */
internal object NoOpStateHandler : (SelectRouteReceiversViewModel.State) -> Unit {
    override fun invoke(state: SelectRouteReceiversViewModel.State) = Unit
}

/** Error sink of the search text stream. */
internal object ThrowableReporter : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        SilentCrashHandler(error)
    }
}

/** Error sink of the state stream. */
internal object ThrowableReporterAlt : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        SilentCrashHandler(error)
    }
}

/**
 * Draws a state: the receivers go to the category list, the search decoration follows the search
 * field, and confirming is offered once a receiver is selected.
 */
class SelectRouteStateRenderer(private val fragment: SelectRouteReceiversFragment) :
    (SelectRouteReceiversViewModel.State) -> Unit {
    override fun invoke(state: SelectRouteReceiversViewModel.State) {
        val binding = fragment.binding ?: return
        binding.progressBar.hide()
        val adapter = fragment.adapterLazy.value
        adapter.scope.launch(block = EmitItemsLambda(adapter, state.items))
        fragment.updateSearchDecorVisibility()
        binding.toolbar.menu.findItem(R.id.actionCommunicationPresetConfirm)?.isVisible = state.hasSelection
    }
}

/**
 * The toolbar's save: asks for the preset title (prefilled with [initTitle]) and stores the preset
 * with the selected receivers; a blank or already used title keeps the dialog open.
 */
class ChooseTitleDialogRef(private val fragment: SelectRouteReceiversFragment) : (String) -> Unit {
    override fun invoke(initTitle: String) {
        val context = fragment.requireContext()
        val viewModel = fragment.viewModel
        InputDialog(
            context,
            initTitle,
            true,
            title = context.getString(R.string.communication_preset_choose_title_dialog_title),
            messageRes = R.string.communication_preset_choose_title_dialog_message,
            ok = R.string.save,
            onResult = { hasInputFocus, inputText ->
                val hasInputChanged = initTitle != inputText.trim()
                val userIds = viewModel.filteredUserIds()
                when {
                    !hasInputFocus -> true
                    inputText.isBlank() -> {
                        context.showToastRes(R.string.communication_preset_choose_title_dialog_custom_title_error, Toast.LENGTH_SHORT)
                        false
                    }
                    viewModel.presetStore.shouldAlert(viewModel.presetType, userIds, listOf(), hasInputChanged, inputText) -> {
                        context.showToastRes(R.string.existing_status_message_toast, Toast.LENGTH_SHORT)
                        false
                    }
                    else -> {
                        AutoTagLogger.verbose(SavePresetLogAction)
                        viewModel.presetStore.showAlert(
                            hasInputChanged,
                            inputText,
                            viewModel.userName(),
                            viewModel.presetId,
                            viewModel.presetType,
                            userIds,
                            listOf()
                        )
                        fragment.requireActivity().finish()
                        true
                    }
                }
            }
        ).show()
    }
}
