package app.tasks

import android.content.Context
import app.alert.AlertService
import app.alert.CommunicationPresetType
import app.receivers.select.UserListViewModel2

// The receivers screen's menu (CallbackAdapter) names for members of its view model and of the
// preset service.

/** The preset service of the screen ([UserListViewModel2.userStore]). */
internal val UserListViewModel2.communicationHelper: AlertService
    get() = userStore

/** The preset type the receivers are picked for ([UserListViewModel2.type]). */
internal val UserListViewModel2.session: CommunicationPresetType
    get() = type

internal fun UserListViewModel2.getSelectedUsers(): List<Int> = selectedUserIds2

internal fun UserListViewModel2.getSelectedChannels(): List<Int> = selectedChannelIds2

/** Whether the preset may start with these receivers ([AlertService.isDuplicate]). */
internal fun AlertService.isAbleToCommunicate(type: CommunicationPresetType, userIds: List<Int>, channelIds: List<Int>): Boolean =
    isDuplicate(type, userIds, channelIds)

/** Starts the preset with these receivers ([AlertService.postAlert]). */
internal fun AlertService.startCommunication(context: Context, type: CommunicationPresetType, userIds: List<Int>, channelIds: List<Int>, title: String) =
    postAlert(context, type, userIds, channelIds, title)
