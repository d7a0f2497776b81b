/*
 * Adapts one target object to three roles, chosen by how it is called. As an RxJava Consumer or
 * Predicate the target must be a function; as a toolbar menu listener it must be a
 * SelectRouteReceiversFragment. The menu path handles two actions on the fragment's view model.
 * Saving generates a title from the filtered user ids and passes it through StringCallbackWrapper
 * to ChooseTitleDialogRef. Confirming checks the preset store and then either posts an alert and
 * finishes the activity, or shows a toast.
 */
package app.presets.ui

import androidx.appcompat.widget.Toolbar
import android.view.MenuItem
import app.analytics.AutoTagLogger
import app.drawer2.SelectorFunctionAdapter
import app.preset.AbleToCommunicateLogger
import app.preset.ChooseTitleDialogRef
import app.preset.SavePresetLogAction
import app.preset.SelectRouteReceiversFragment
import app.preset.StartCommunicationLogAction
import app.preset.StringCallbackWrapper
import app.preset.ThrowableLogAction
import app.sse.FunctionAdapter2
import app.ui.presets.PresetTitleGenerator
import app.ui.support.showToastRes
import com.norvivex.flex.novatek.R
import io.reactivex.functions.Consumer
import java.util.Objects
import io.reactivex.functions.Predicate

// Wraps either a function (as consumer or predicate) or the receivers fragment (as toolbar menu handler).
class PresetMenuHandler(
    private val target: Any,
    private val kind: Int,
) : Consumer<Any>,
    Predicate<Any>,
    Toolbar.OnMenuItemClickListener {
    /**
     * Requires the target to be a function that returns Boolean; any other target fails the cast
     * with ClassCastException.
     */
    override fun test(event: Any): Boolean = (target as (Any) -> Boolean).invoke(event)

    /**
     * Requires the target to be a single-argument function, which receives the value unchanged.
     */
    override fun accept(value: Any) {
        when (kind) {
            0 -> (target as (Any) -> Unit).invoke(value)
            1 -> (target as (Any) -> Unit).invoke(value)
            3 -> (target as (Any) -> Unit).invoke(value)
            4 -> (target as (Any) -> Unit).invoke(value)
            5 -> (target as (Any) -> Unit).invoke(value)
            6 -> (target as (Any) -> Unit).invoke(value)
            7 -> (target as (Any) -> Unit).invoke(value)
            8 -> (target as (Any) -> Unit).invoke(value)
            9 -> (target as (Any) -> Unit).invoke(value)
            else -> (target as (Any) -> Unit).invoke(value)
        }
    }

    /**
     * Casting to the fragment throws ClassCastException when the handler wraps a function. Every
     * branch returns true, so each click is reported as handled.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = target as SelectRouteReceiversFragment
        return when (item.itemId) {
            R.id.actionCommunicationPresetSave -> {
                val viewModel = fragment.viewModel
                val chooseTitleDialogRef = ChooseTitleDialogRef(fragment)
                // Throws NullPointerException for a missing view model before anything is logged
                // or subscribed.
                Objects.requireNonNull(viewModel)
                AutoTagLogger.verbose(SavePresetLogAction)
                // Asks for a title from the filtered user ids and no channel ids. Success goes to
                // the wrapped dialog reference (adapter kind 8), and failures go to
                // ThrowableLogAction.
                val disposable =
                    viewModel.routeSource
                        .generateTitle(
                            PresetTitleGenerator.Params(
                                userIds = viewModel.filteredUserIds(),
                                channelIds = emptyList(),
                            ),
                        ).subscribe(
                            SelectorFunctionAdapter(StringCallbackWrapper(chooseTitleDialogRef), 8),
                            FunctionAdapter2(ThrowableLogAction),
                        )
                // The subscription is kept in the view model's disposables rather than in this
                // handler.
                viewModel.disposables.add(disposable)
                true
            }
            R.id.actionCommunicationPresetConfirm -> {
                val viewModel = fragment.viewModel
                val alertStore = viewModel.presetStore
                val type = viewModel.presetType
                val userIds = viewModel.filteredUserIds()
                val groupIds = emptyList<Int>()
                // The Boolean result of isDuplicate for this preset type and user ids, with empty
                // group ids, picks the branch below.
                val isAbleToCommunicate =
                    alertStore.isDuplicate(
                        presetType = type,
                        userIds = userIds,
                        groupIds = groupIds,
                    )
                AutoTagLogger.verbose(AbleToCommunicateLogger(isAbleToCommunicate))
                if (isAbleToCommunicate) {
                    val viewModel = fragment.viewModel
                    val context = fragment.requireContext()
                    Objects.requireNonNull(viewModel)
                    AutoTagLogger.verbose(StartCommunicationLogAction)
                    // The arguments are read again from the view model, and the group ids stay
                    // empty, as in the check above.
                    viewModel.presetStore.postAlert(
                        context = context,
                        presetType = viewModel.presetType,
                        userIds = viewModel.filteredUserIds(),
                        groupIds = emptyList(),
                        title = "",
                    )
                    // Finishing the activity only after posting keeps the fragment's context valid
                    // for postAlert.
                    fragment.requireActivity().finish()
                } else {
                    // When the check is false the screen stays open and shows the
                    // disabled-multiple toast.
                    fragment
                        .requireContext()
                        .showToastRes(R.string.communication_preset_disabled_multiple_toast)
                }
                true
            }
            else -> true
        }
    }
}
