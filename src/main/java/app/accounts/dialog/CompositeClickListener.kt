/*
 * Dispatches one click to one of thirteen handlers, chosen by the type fixed at construction:
 * types 0 to 11 each cast target to their own screen class, and any other value treats it as a
 * CalriRenPresenter. The target is kept as Any and only cast inside onClick, so a type that
 * doesn't match the target shows up as a ClassCastException at click time, not at construction.
 * Most branches hand the click on to the screen's view model, presenter or feature relay. The map
 * branch does more of the work itself: it builds the callee list and starts the call.
 */
package app.accounts.dialog

import android.view.View
import app.context.ServiceFactory
import app.channels.ui.ChannelListFragment
import com.norvivex.flex.features.accounts.AccountsViewModel
import com.norvivex.flex.features.accounts.AccountsActivity
import com.norvivex.flex.features.fdx_call.presentation.view.CalroVelDialogIn
import com.norvivex.flex.features.individual_call.view.BrideVelDialogOut
import com.norvivex.flex.features.ptvm_call.ui.view.TTPtvMActivity
import com.norvivex.flex.features.video_streams.view.VideoStreamsPlayerFragment
import com.norvivex.flex.novatek.R
import app.dialog2.SimpleConfirmDialog as ConfirmationDialog
import forms.FormFragment
import app.zalleno.WelsaFenDetailsFragment
import app.zalleno.actionName
import app.zalleno.TourToggleHandler
import app.renrarex.RenraRexFragment
import items.item
import items.onClick
import belranex.WelsaFenPointListeningFragment as ListeningPointsFragment
import belranex.WelsaFenListeningViewModel as ListeningPointsViewModel
import listeningpointsstate.RefreshClickMessage
import app.analytics.AutoTagLogger
import app.map4.ItemListState
import mapcall.NoCallTypeMessage
import map.fragment.MapFragment
import app.audiobutton2.AudioButton
import app.handlers2.ResponseSuccessForwarder
import app.handlers2.CalriRenErrorHandler
import app.handlers2.FinishLog
import app.handlers2.RefreshOnResponse
import app.handlers2.CalriRenPresenter
import app.channels.ui.SearchClickLogger

// type selects which screen's click this listener handles
class CompositeClickListener(
        val target: Any,
        val type: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            // The inputs are cleared before the state switches to EDIT_ADD_CHANNELS_PASSWORDS, so
            // the add form opens empty instead of showing the last entry.
            0 -> {
                val activity = target as AccountsActivity
                activity.binding!!.run {
                    editTextChannelsPasswordsComment.text.clear()
                    editTextChannelsPasswordsPassword.text.clear()
                }
                activity.viewModel().state.setValue(AccountsViewModel.AccountsViewState.EDIT_ADD_CHANNELS_PASSWORDS)
            }

            1 -> {
                val button = target as AudioButton
                AutoTagLogger.debug(AudioButton.OnClickLogger)
                button.presenter.stop()
            }

            // Search is marked active in the view model before the view changes; un-iconifying the
            // SearchView expands it so the user can type straight away.
            2 -> {
                val fragment = target as ChannelListFragment

                AutoTagLogger.info(SearchClickLogger)
                fragment.viewModel.setSearchActive(true)
                fragment.toggleSearchDecorationVisibility()
                fragment.binding!!.searchView.isIconified = false
            }
            3 -> {
                (target as CalroVelDialogIn).callModelHolder.useFeature(CalroVelDialogIn.IncomingHangUpAction)
            }
            4 -> {
                val value = (target as ListeningPointsFragment).viewModel
                AutoTagLogger.debug(RefreshClickMessage)
                value.intents.onNext(ListeningPointsViewModel.Intent.ListeningPointsState)
            }
            5 -> {
                val fragment = target as WelsaFenDetailsFragment
                ConfirmationDialog(fragment.requireContext(),
                    fragment.getString(R.string.gt_action_stop_message, fragment.actionName()),
                    R.string.gt_action_stop_title,
                    TourToggleHandler(fragment)
                ).show()
            }
            // Does nothing when either item or its onClick is null.
            6 -> {
                val dialog = target as RenraRexFragment
                dialog.item?.onClick?.invoke()
            }
            7 -> {
                val fragment = target as BrideVelDialogOut
                // Throws on a cast failure like every other type, since any type above 11 is taken
                // as a CalriRenPresenter.
                fragment.parentFragmentManager.beginTransaction().run {
                    // The fragment is removed in its own transaction before CancelCall is sent;
                    // commit() is asynchronous, so the removal may apply after useFeature has
                    // already run.
                    remove(fragment)
                    commit()
                }
                fragment.presenters.useFeature(BrideVelDialogOut.CancelCall)
            }

            8 -> {
                val fragment = target as MapFragment
                val context = fragment.requireContext()
                val presenter = fragment.presenter
                val showError = MapFragment.ShowToastAction(context)
                val marker = presenter.callType
                // Without a call type no callee can be checked, so the user gets the
                // unknown-call-type toast and nothing else happens.
                if (marker == null) {
                    AutoTagLogger.warn(NoCallTypeMessage)
                    showError(R.string.map_start_call_failed_unknown)
                } else {
                    val ids = presenter.selectedUserIds
                    val userStore = presenter.userStore()
                    // Example: three selected ids, where one is missing from the store and one
                    // fails canCall, leave a list of one user, so the call goes ahead; if the two
                    // filters drop everyone, the no-users toast is shown instead.
                    var iterable = ids.mapNotNull { id -> userStore.findUser(id) }
                    iterable = iterable.filter { presenter.canCall(it, marker) }
                    if (iterable.isNotEmpty()) {
                        val transaction = ItemListState(iterable, marker)
                        // the first provider that can handle the request starts the call
                        val call = presenter.callManager().modules().filterIsInstance<ServiceFactory>()
                                .firstNotNullOfOrNull { it.createService(transaction) }
                        // When no factory returns a service, the selection stays as it is and no
                        // toast appears, because the return below is reached either way.
                        if (call != null) {
                            presenter.clearSelection()
                            call.attachContext(context)
                            presenter.callListener?.onCallStarted()
                        }
                        return
                    }
                    showError(R.string.map_start_call_failed_no_users)
                }
            }
            9 -> {
                val activity = target as TTPtvMActivity
                activity.run {
                    userListView.run {
                        // Same toggle as type 11: a shown user list is dismissed, and a hidden one
                        // is anchored to the user list button.
                        if (isShown) {
                            dismiss()
                        } else {
                            showAt(binding.userListButton)
                        }
                    }
                }
            }
            10 ->
                (target as FormFragment).run {
                    // submitted is set before submit() runs, so submit() already sees it as true.
                    submitted = true
                    submit()
                }
            11 ->
                (target as VideoStreamsPlayerFragment).run {
                    userListView.run {
                        if (isShown) {
                            dismiss()
                        } else {
                            showAt(binding!!.displayUserlistButton)
                        }
                    }
                }
            else -> {
                // The doOnNext handlers run in order for each item, so the refresh runs before the
                // success forwarder; subscribe() takes no callbacks, which leaves all handling to
                // the operators above.
                val presenter = target as CalriRenPresenter
                AutoTagLogger.debug(FinishLog)
                // Errors are turned into a value by CalriRenErrorHandler, so both next handlers
                // still run after a failure, and the chain is bound to the presenter's lifecycle.
                presenter.interactor.stopYellow()
                        .onErrorReturn(CalriRenErrorHandler(presenter))
                        .compose(presenter.bindToLifecycle())
                        .doOnNext(RefreshOnResponse(presenter))
                        .doOnNext(ResponseSuccessForwarder(presenter))
                        .subscribe()
            }
        }
    }
}
