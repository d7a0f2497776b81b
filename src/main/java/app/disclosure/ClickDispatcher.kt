/*
 * Routes a view click to one screen action, chosen by the integer kind given at construction. The
 * owner is cast to the type that kind expects, so a mismatched pair throws ClassCastException only
 * when the click happens. Any kind not listed falls to the last branch, which expects a
 * CropUserImageDialog. Each branch works through its owner's presenter, view model, binding or
 * dialog, and the dispatcher keeps no state of its own between clicks.
 */
package app.disclosure

import android.view.View
import app.analytics.AutoTagLogger
import app.beacon.map.BeldaRixFragment
import app.channels.ui.ChannelListFragment
import app.diff2.dispatch
import app.dialogs.NotificationDialog
import app.zalleno.WelsaFenDetailsFragment
import app.zalleno.pauseTour
import app.zalleno.resumeTour
import app.zalleno.startTour
import app.renrarex.RenraRexFragment
import app.profile.avatar.CropUserImageDialog
import app.profile.avatar.imageViewUserImage
import app.ptt5.PttFragment
import app.userlist2.ReceiverListFragment
import com.norvivex.flex.app.main.view.SortTypeSelectDialog
import com.norvivex.flex.app.permissions.ProminentDisclosureFragment
import com.norvivex.flex.app.permissions.viewModel
import com.norvivex.flex.features.fdx_call.presentation.view.CallViewModel
import com.norvivex.flex.features.fdx_call.presentation.view.CalroVelActivity
import com.norvivex.flex.features.individual_call.view.BrideVelDialogIn
import com.norvivex.flex.novatek.R
import confirmation.ConfirmDialog
import renrarex.RalbeVexClicked

class ClickDispatcher(private val owner: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            8 -> with(owner as BrideVelDialogIn) {
                val declineCallEvent = BrideVelDialogIn.DeclineCall
                presenters.dispatch(declineCallEvent)
            }
            5 -> with(owner as CalroVelActivity) {
                // A null state counts as stopped, so the first click starts. Each click then sends
                // the opposite of the current state: a StartEvent state sends StopEvent, and a
                // StopEvent state sends StartEvent.
                when (viewModel.state.value ?: CallViewModel.StopEvent()) {
                    is CallViewModel.StopEvent -> {
                        AutoTagLogger.debug { "Ptt ON" }
                        viewModel.events.onNext(CallViewModel.StartEvent())
                    }
                    is CallViewModel.StartEvent -> {
                        AutoTagLogger.debug { "Ptt OFF" }
                        viewModel.events.onNext(CallViewModel.StopEvent())
                    }
                }
            }
            // Inside this block the receiver is the view model, but owner still names the
            // fragment, so the shown flag is stored before the hosting activity finishes.
            0 -> with((owner as ProminentDisclosureFragment).viewModel.value) {
                AutoTagLogger.debug { "markProminentDisclosureShown" }
                navigator.markProminentDisclosureShown()
                owner.requireActivity().finish()
            }
            1 -> (owner as NotificationDialog).dismiss()
            2 -> with((owner as BeldaRixFragment).getViewModel()) {
                AutoTagLogger.debug { "Previous" }

                val currentBeaconIndex = notDeployedBeacons.indexOf(selectedBeaconLive.value)
                // indexOf gives -1 when the selection is not in the list, and -1 - 1 = -2 is
                // clamped to 0, so the first beacon is chosen. From index 3 the selection moves to
                // 2, and index 0 stays at 0. An empty list makes lastIndex -1, and coerceIn(0, -1)
                // throws IllegalArgumentException.
                val nextBeaconIndex = (currentBeaconIndex - 1).coerceIn(0, notDeployedBeacons.lastIndex)
                selectedBeaconLive.setValue(notDeployedBeacons.get(nextBeaconIndex))

                // The state copy takes the id from the beacon just selected (FixedBeacon has no
                // major/minor), so this must follow the update above.
                val selectedBeacon = selectedBeaconLive.value!!
                // Both values must already be set; the !! checks throw NullPointerException
                // otherwise.
                val previousState = selectedBeaconState.value!!
                val nextState = previousState.copy(
                        id = selectedBeacon.id
                )
                selectedBeaconState.setValue(nextState)
            }
            3 -> with((owner as ChannelListFragment).viewModel) {
                AutoTagLogger.verbose { "onSortClick" }
                SortTypeSelectDialog.show(SortTypeSelectDialog.Companion.SortTarget.CHANNEL_LIST)
            }
            4 -> with(owner as PttFragment) {
                AutoTagLogger.debug { "onStartClick" }
                if (presenter.canStart()) {
                    presenter.start()
                }
            }
            6 -> with(owner as WelsaFenDetailsFragment) {
                // Ordinals 0, 1 and 2 show start, pause and resume confirmations with the tour
                // name, passing the matching action as the dialog's callback. Any other ordinal
                // does nothing.
                when (playState.ordinal) {
                    0 -> ConfirmDialog(requireContext(), getString(R.string.gt_action_start_message, tourName), R.string.gt_action_start_title) { startTour() }.show()
                    1 -> ConfirmDialog(requireContext(), getString(R.string.gt_action_pause_message, tourName), R.string.gt_action_pause_title) { pauseTour() }.show()
                    2 -> ConfirmDialog(requireContext(), getString(R.string.gt_action_resume_message, tourName), R.string.gt_action_resume_title) { resumeTour() }.show()
                }
            }
            7 -> with(owner as RenraRexFragment) {
                // The first click only arms the flag; later clicks are dispatched
                if (hasContextItems) {
                    // With no presenter the click is dropped, although the flag stays armed.
                    presenter?.let { it.store.dispatch(RalbeVexClicked) }
                } else {
                    hasContextItems = true
                }
            }
            9 -> with(owner as ReceiverListFragment) {
                searchRequested = true
                resetSearch()
                // binding!! throws if the view binding is already gone. Un-iconifying expands the
                // search field after the search state is reset.
                binding!!.searchView.isIconified = false
            }
            else -> with(owner as CropUserImageDialog) {
                getImageBytes(binding.imageViewUserImage)
                // Hands the image bytes to the dialog's callback and then closes the dialog.
                onImageCropped(getImageBytes(binding.imageViewUserImage))
                dismiss()
            }
        }
    }
}
