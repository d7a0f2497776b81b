package app.presets.ui

import android.content.Context
import app.alert.AlertService
import app.alert.CommunicationPresetType

/*
 * AlertService's calls under the argument names the route receivers' toolbar (PresetMenuHandler) passes.
 */

/** Whether the preset can be started with these receivers ([AlertService.isDuplicate]). */
fun AlertService.isDuplicate(
    presetType: CommunicationPresetType,
    userIds: List<Int>,
    groupIds: List<Int>
): Boolean = isDuplicate(presetType, userIds, groupIds)

/** Starts the preset's communication with these receivers ([AlertService.postAlert]). */
fun AlertService.postAlert(
    context: Context,
    presetType: CommunicationPresetType,
    userIds: List<Int>,
    groupIds: List<Int>,
    title: String
) = postAlert(context, presetType, userIds, groupIds, title)
