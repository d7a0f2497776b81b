/*
 * Adapts one target object to three callback interfaces, and each method casts target to the type
 * it needs: a SelectMultipleReceiversFragment for toolbar menu clicks, a TaskCompletionSource for
 * task continuations, and a two-argument function for RxJava's BiFunction. Only the method that
 * matches what target holds can succeed, and the others throw ClassCastException. The menu handler
 * works through the fragment's view model to save a preset, start communication, or toggle the
 * bottom sheet.
 */
package app.tasks

import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import app.analytics.AutoTagLogger
import app.receivers.select.AbleToCommunicateLog
import app.receivers.select.ChooseTitleDialogReference
import app.receivers.select.SavePresetLogLambda
import app.receivers.select.SelectMultipleReceiversFragment
import app.receivers.select.StartCommunicationTag
import app.receivers.select.StringCallbackLambda
import app.receivers.select.ThrowableLogger
import app.ui.presets.PresetTitleGenerator
import app.ui.support.showToastRes
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.norvivex.flex.novatek.R
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer

public class CallbackAdapter(
    @JvmField val target: Any
) : Continuation<Any?, Any?>, Toolbar.OnMenuItemClickListener, BiFunction<Any?, Any?, Any?> {

    /**
     * Returns true for every item, so the click counts as handled even when the id matches none of
     * the three branches.
     */
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        val selectMultipleReceiversFragment = target as SelectMultipleReceiversFragment
        val itemId = menuItem.itemId
        if (itemId == R.id.actionCommunicationPresetSave) {
            val viewModel = selectMultipleReceiversFragment.viewModel
            val chooseTitleDialogReference = ChooseTitleDialogReference(selectMultipleReceiversFragment)
            AutoTagLogger.verbose(SavePresetLogLambda)
            val params = PresetTitleGenerator.Params(viewModel.getSelectedUsers(), viewModel.getSelectedChannels())
            val titleRequest = viewModel.locationProvider.generateTitle(params)
            val onTitle = StringCallbackLambda(chooseTitleDialogReference)
            // The title arrives asynchronously. A title goes to the dialog callback and an error
            // only to the logger, and the disposable is added to the view model's disposables
            // collection.
            val disposable = titleRequest.subscribe(Consumer { onTitle(it) }, Consumer { ThrowableLogger(it) })
            viewModel.disposables.add(disposable)
        } else if (itemId == R.id.actionCommunicationPresetConfirm) {
            val viewModel = selectMultipleReceiversFragment.viewModel
            // Communication starts only if the helper accepts the current session with the
            // selected users and channels.
            val ableToCommunicate = viewModel.communicationHelper.isAbleToCommunicate(
                viewModel.session, viewModel.getSelectedUsers(), viewModel.getSelectedChannels()
            )
            AutoTagLogger.verbose(AbleToCommunicateLog(ableToCommunicate))
            if (ableToCommunicate) {
                val startingViewModel = selectMultipleReceiversFragment.viewModel
                val context = selectMultipleReceiversFragment.requireContext()
                AutoTagLogger.verbose(StartCommunicationTag)
                startingViewModel.communicationHelper.startCommunication(
                    context, startingViewModel.session, startingViewModel.getSelectedUsers(),
                    startingViewModel.getSelectedChannels(), ""
                )
                // The activity closes only after communication has started. When communication is
                // not allowed, a toast is shown and the screen stays open.
                selectMultipleReceiversFragment.requireActivity().finish()
            } else {
                selectMultipleReceiversFragment.requireContext()
                    .showToastRes(R.string.communication_preset_disabled_multiple_toast, Toast.LENGTH_SHORT)
            }
        } else if (itemId == R.id.actionCommunicationPresetRadiusSelect) {
            val behavior = selectMultipleReceiversFragment.bottomSheetBehavior
            if (behavior != null) {
                // An expanded sheet collapses, and any other state, such as collapsed or hidden,
                // expands. With no behavior the click does nothing.
                behavior.state = if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return true
    }

    /**
     * Copies the task's outcome into the completion source. A failed task with no exception, such
     * as a canceled one, leaves the source unset, and the return value is always null.
     */
    override fun then(task: Task<Any?>): Any? {
        @Suppress("UNCHECKED_CAST")
        val taskCompletionSource = target as TaskCompletionSource<Any?>
        if (task.isSuccessful) {
            taskCompletionSource.setResult(task.result)
        } else if (task.exception != null) {
            taskCompletionSource.setException(task.exception!!)
        }
        return null
    }

    /**
     * Passes both arguments unchanged to the wrapped function and returns its Pair.
     */
    override fun apply(obj: Any?, obj2: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val function = target as Function2<Any?, Any?, Pair<*, *>>
        return function.invoke(obj, obj2)
    }
}
