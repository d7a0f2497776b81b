/*
 * Routes a click to one of six screens by kind, casting owner to the type that branch needs. The
 * branches open search on pin lists, channels and route receivers, switch the selected account and
 * open the accounts launcher, create a chat, or go back from volume control.
 */
package app.listeners

import android.view.View
import app.accounts.dialog.DisconnectAccountAction
import app.accounts.dialog.DisconnectErrorLogger
import app.analytics.AutoTagLogger
import app.channels.ui.ChannelListFragment
import app.chat.selection.CreateResultHandler
import app.chat.selection.createChat
import app.preset.SelectRouteReceiversFragment
import com.norvivex.flex.app.pin.PinListItemsDialog
import com.norvivex.flex.features.accounts.AccountsSelectDialog
import com.norvivex.flex.features.chat.presentation.creation.ChatCreationFragment
import com.norvivex.flex.features.volume_control.VolumeControlActivity
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * One listener for several screens: kind selects the branch, and owner must be the type that branch casts
 * to, or onClick throws ClassCastException.
 */
class DispatchingClickListener(private val owner: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val dialog = owner as PinListItemsDialog
                AutoTagLogger.verbose(SearchClickLogger)
                dialog.viewModel.enableSearch(true)
                dialog.updateSearchDecorationVisibility()
            }
            1 -> {
                val dialog = owner as AccountsSelectDialog
                // selected comes from the adapter's list and current from the repository;
                // firstOrNull gives null when nothing is marked selected.
                val selected = dialog.getAdapter().accounts.firstOrNull { it.selected }
                val current = dialog.getAccountRepo().getAccounts().firstOrNull { it.selected }
                // Only switch when a different account than the current one was picked
                if (selected != null && selected != current) {
                    dialog.disposables.add(
                        Observable.just(1)
                            .observeOn(Schedulers.io())
                            .subscribe(DisconnectAccountAction(dialog, selected), DisconnectErrorLogger)
                    )
                }
                // Opens the launcher whether or not a switch was started.
                AccountsSelectDialog.LAUNCHER.open()
            }
            2 -> {
                (owner as ChannelListFragment).binding!!.searchView.isIconified = false
            }
            3 -> {
                val fragment = owner as ChatCreationFragment
                fragment.viewModel.createChat(CreateResultHandler(fragment))
            }
            4 -> {
                val fragment = owner as SelectRouteReceiversFragment
                fragment.viewModel.setSearchActive(true)
                fragment.updateSearchDecorVisibility()
                // Expanding the search field comes after enabling search in the view model and
                // updating the decoration.
                fragment.binding!!.searchAndSort.swSearchField.isIconified = false
            }
            else -> (owner as VolumeControlActivity).onBackPressed()
        }
    }
}
