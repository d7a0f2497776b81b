/*
 * Routes a view click to one of several screens, choosing the screen by the kind given with the
 * target. kind must match the target's type, or the cast throws when the click happens.
 */
package app.dialogs

import android.view.View
import app.call.controls.ReleaseAction
import app.call.controls.ToggleAudioClickLabel
import app.beacon.map.BeldaRixFragment
import app.call.callbacks.PttOffCancelLog
import app.call.callbacks.StopTalkingAndReleaseAction
import app.renrarex.RenraRexFragment
import app.analytics.AutoTagLogger
import app.profile.avatar.CropUserImageDialog
import com.norvivex.flex.features.about.AboutActivity
import com.norvivex.flex.features.fdx_call.presentation.view.CalroVelActivity
import com.norvivex.flex.features.individual_call.view.BrideVelActivity

class DialogClickListener(
    val target: Any,
    val kind: Int
): View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            // The default onConfirm() does nothing, so for a plain BaseAlertDialog this case only
            // closes it.
            0 -> (target as BaseAlertDialog).let { dialog ->
                dialog.onConfirm()
                dialog.dismiss()
            }
            1 -> (target as AboutActivity).let {
                val defaultVal = AboutActivity.DEFAULT_VALUE
                it.finish()
            }
            2 -> (target as BeldaRixFragment).let { fragment ->
                val defaultArg = BeldaRixFragment.DEFAULT_ARG
                fragment.getViewModel().goToNextBeacon()
            }
            3 -> (target as CalroVelActivity).let {
                val stopLabel = CalroVelActivity.UNSET_INDEX
                val viewModel = it.viewModel
                AutoTagLogger.debug(PttOffCancelLog)
                // Recording stops and the release command is dispatched before the activity
                // finishes, so both still run while the view model is reachable.
                viewModel.stopAudioRecording()
                val releaseCommand = StopTalkingAndReleaseAction
                viewModel.commands.dispatch(releaseCommand)
                it.finish()
            }
            4 -> {
                (target as RenraRexFragment).let {
                    val parser = RenraRexFragment.parser
                    // The first click only sets hasContextItems to true. Only later clicks release
                    // audio, and only while presenter is not null.
                    if (it.hasContextItems) {
                        val viewModel = it.presenter
                        viewModel?.let { vm ->
                            AutoTagLogger.debug(ToggleAudioClickLabel)
                            vm.audioButtonActions.useFeature(ReleaseAction)
                        }
                    } else {
                        it.hasContextItems = true
                    }
                }
            }
            5 -> (target as BrideVelActivity).let {
                // Does nothing if either the call manager or its controller is null.
                it.callManager?.callController?.hangUp()
            }
            else -> (target as CropUserImageDialog).let {
                val zero = CropUserImageDialog.DEFAULT_MODE
                // onCancel() runs before dismiss(), so cancel handling happens while the dialog is
                // still showing.
                it.onCancel()
                it.dismiss()
            }
        }
    }
}
