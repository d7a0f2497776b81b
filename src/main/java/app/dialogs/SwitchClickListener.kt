/*
 * Handles view clicks for several screens, choosing the screen by the kind given with the target.
 * kind must match the target's type, or the cast throws when the click happens. Unlike
 * DialogClickListener kind 0, the dialog case here dismisses only when canDismiss() allows it.
 */
package app.dialogs

import android.view.View
import app.call.controls.MuteClickLabel
import app.call.controls.SessionStopper
import app.renrarex.RenraRexFragment
import app.zalleno.WelsaFenDetailsFragment
import app.analytics.AutoTagLogger
import app.ui.support.ViewTextUtils
import app.ui.support.isVisible
import com.norvivex.flex.features.fdx_call.presentation.view.CalroVelActivity

class SwitchClickListener(
    val target: Any,
    val kind: Int
): View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> (target as BaseAlertDialog).let {
                if (it.canDismiss()) it.dismiss()
            }
            1 -> (target as CalroVelActivity).let { activity ->
                CalroVelActivity.UNSET_INDEX
                // Auto answer is set to the opposite of isRinging(), not to the opposite of its
                // own current value. setupButtons() then redraws the buttons for the new state.
                // Nothing happens without an audio controller.
                val audioController = activity.viewModel.audioController
                if (audioController != null) {
                    val nextState = !audioController.isRinging()
                    audioController.setAutoAnswer(nextState)
                    activity.setupButtons()
                }
            }
            2 -> (target as WelsaFenDetailsFragment).let { fragment ->
                val zeroIndex = WelsaFenDetailsFragment.ZERO_INDEX
                // binding!! throws if the fragment's view binding has already been cleared, for
                // example after its view is destroyed.
                val binding = fragment.binding!!
                if (binding.ivWelsaFenDetailsExpandIcon.isVisible) {
                    val icon = fragment.binding!!.ivWelsaFenDetailsExpandIcon
                    // The text counts as cut when either the title or the description is
                    // ellipsized. For example, a description cut at two lines expands both views
                    // to unlimited lines.
                    val isTextCut = ViewTextUtils.isEllipsized(fragment.binding!!.tvWelsaFenDetailsTitle) ||
                                    ViewTextUtils.isEllipsized(fragment.binding!!.tvWelsaFenDetailsDescription)

                    if (isTextCut) {
                        fragment.binding!!.tvWelsaFenDetailsTitle.maxLines = Integer.MAX_VALUE
                        fragment.binding!!.tvWelsaFenDetailsDescription.maxLines = Integer.MAX_VALUE
                    } else {
                        // When nothing is cut, both views collapse to their short form: one line
                        // for the title and two for the description.
                        fragment.binding!!.tvWelsaFenDetailsTitle.maxLines = 1
                        fragment.binding!!.tvWelsaFenDetailsDescription.maxLines = 2
                    }
                    // The icon is activated exactly when the views were just expanded.
                    icon.isActivated = isTextCut
                    fragment.binding!!.rootLayout.invalidate()
                }

            }
            else -> {
                (target as RenraRexFragment).let {
                    val parser = RenraRexFragment.parser
                    // As in DialogClickListener kind 4, the first click only sets hasContextItems.
                    // Later clicks log and stop the session through featureController, provided
                    // presenter is not null.
                    if (it.hasContextItems) {
                        val activeViewModel = it.presenter
                        if (activeViewModel != null) {
                            AutoTagLogger.debug(MuteClickLabel)
                            activeViewModel.featureController.useFeature(SessionStopper)
                        }
                    } else {
                        it.hasContextItems = true
                    }
                }
            }
        }
    }
}
