/*
 * Shows a yes/no confirmation for changing a call request's priority and, on OK, closes itself and
 * runs one of two injected feature controllers. A priority of 0 selects the high-priority
 * controller with HighPriorityAction, and any other value selects the normal controller with
 * NormalPriorityAction. The value is read from the fragment arguments, or from saved state when
 * there are none, and it is written back on save. Both buttons remove this dialog through
 * DialogManager by its class.
 */
package com.norvivex.flex.features.call_request.ui

import android.os.Bundle
import android.view.View
import app.context.FeatureController
import app.context.NavScreen
import app.dialog.DialogManager
import app.di.AppComponentHolder
import com.norvivex.flex.app.YesNoEditDialogFragment
import com.norvivex.flex.novatek.R
import app.diagnostics.ChannelCommandLookup
import app.state2.SecondaryCommand
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class ChangePriorityConfirmDialog: YesNoEditDialogFragment(), KoinComponent {

    private val navigator : Lazy<DialogManager> = lazy { AppComponentHolder.getModule(DialogManager::class.java) }
    var priority = 0

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.run {
            priority = getInt(ARGS_PRIORITY)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(ARGS_PRIORITY, priority)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setTitleFromResource(R.string.call_request_priority_dialog)
        // Arguments win over the saved bundle, and with neither present priority becomes 0, which
        // picks the high-priority message and action. The message is chosen here, before
        // onViewStateRestored later overwrites priority from saved state.
        priority = (arguments?:savedInstanceState)?.run { getInt(ARGS_PRIORITY) }?:0

        if (priority == 0) setMessageFromResource(R.string.call_request_priority_message_high_dialog)
        else setMessageFromResource(R.string.call_request_priority_message_normal_dialog)

        setupOkButton(R.string.call_request_priority_yes_dialog){_, _->
            navigator.value.removeDialog(ChangePriorityConfirmDialog::class.java)
            // The dialog is removed before the controller runs, and the priority read here is the
            // current field value, not the value from when the dialog was built.
            if (priority == 0) highPriorityHandler.value.useFeature(HighPriorityAction)
            else normalPriorityHandler.value.useFeature(NormalPriorityAction)
        }
        setupCancelButton(R.string.call_request_priority_cancel_dialog){
            navigator.value.removeDialog(ChangePriorityConfirmDialog::class.java)
        }
    }


    /**
     * Both handlers come from Koin's lazy inject, so nothing is resolved until the OK button first
     * reads value.
     */
    @Suppress("UNCHECKED_CAST")
    val highPriorityHandler: Lazy<FeatureController<NavScreen>> = inject(parameters = ChannelCommandLookup as () -> ParametersHolder)

    /**
     * The normal handler is resolved with the SecondaryCommand class as its parameter, matching
     * the cast in NormalPriorityAction.
     */
    val normalPriorityHandler: Lazy<FeatureController<NavScreen>> = inject {
        parametersOf(SecondaryCommand::class.java)
    }

    companion object {
        const val ARGS_PRIORITY = "ARGS_PRIORITY"
    }
}
