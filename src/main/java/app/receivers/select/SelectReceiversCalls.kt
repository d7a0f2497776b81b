package app.receivers.select

import app.alert.AlertService
import app.alert.CommunicationPresetType
import app.dialog.DialogManager
import androidx.fragment.app.Fragment
import app.fileio.UserNameProvider
import io.reactivex.subjects.BehaviorSubject

// The receivers screen's names (TitleConfirmCallback, SwipeRefreshListener) for members of its view
// model, of the preset service and of the name provider; the same calls as
// app.emergency.userfilter.ReceiverSelectFragment's choose-title dialog.

/** Whether a preset with these receivers and title exists already ([AlertService.shouldAlert]). */
internal fun AlertService.shortcutExists(
    type: CommunicationPresetType,
    userIds: BehaviorSubject<Set<Int>>,
    channelIds: BehaviorSubject<Set<Int>>,
    titleChanged: Boolean,
    title: String
): Boolean = shouldAlert(type, userIds.value!!.toList(), channelIds.value!!.toList(), titleChanged, title)

/** Saves the preset ([AlertService.showAlert]). */
internal fun AlertService.saveShortcut(
    titleChanged: Boolean,
    title: String,
    userName: String,
    sortOrder: Int,
    type: CommunicationPresetType,
    userIds: BehaviorSubject<Set<Int>>,
    channelIds: BehaviorSubject<Set<Int>>
) = showAlert(titleChanged, title, userName, sortOrder, type, userIds.value!!.toList(), channelIds.value!!.toList())

/** The current user's display name ([UserNameProvider.displayName]). */
internal fun UserNameProvider.current(): String = displayName()

/** The screen's state subject ([UserListViewModel2.stateSubject]). */
internal val UserListViewModel2.loadState: BehaviorSubject<SelectMultipleReceiversState>
    get() = stateSubject

/** Load states of the receivers screen: INITIAL is the shared empty state the renderer shows as loading. */
object ReceiversLoadState {
    val INITIAL: SelectMultipleReceiversState = SelectMultipleReceiversState.EMPTY
}

/** Drops the dialog from the manager (DialogClickListener's EmergencyDialog close; [DialogManager.removeDialog]). */
internal fun DialogManager.clearState(dialogClass: Class<out Fragment>) = removeDialog(dialogClass)
