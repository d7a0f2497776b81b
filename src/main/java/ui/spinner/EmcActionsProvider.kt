/*
 * Builds the action menu entries for an issue details screen, in this order: live picture, change
 * status, edit, add note and attach files. The live picture entry depends on the device having a
 * camera. Change status and edit depend on the task manager mode read from SettingsStore. In
 * ENHANCED_FLOOR mode, or when the fragment has no context, edit appears only if a custom field is
 * both visible and editable. Add note and attach files are always added.
 */
package ui.spinner

import android.content.Context
import android.hardware.Camera
import app.chat2.ActionDispatcher as IssueActionHandler
import app.issues.Issue
import settings.Settings
import app.taskmanager2.TaskManagerFeature
import com.google.android.exoplayer2.metadata.id3.ActionDispatcher
import app.context.FeatureMenuItem
import app.context.FragmentNavExtras
import app.context.NavEntryProvider
import com.norvivex.flex.novatek.R
import com.norvivex.flex.SettingsStore
import app.context.FeatureMenuItems
import ui.actions.ActionCallbackHandler
import app.issuedetails.IssueDetailsFragment
import app.issuedetails.EditIssueFragment

class EmcActionsProvider(private val fragment: IssueDetailsFragment, private val order: Issue) : NavEntryProvider {
    override fun getNavEntries(item: Any?): List<FeatureMenuItem> {
        val fragment = this@EmcActionsProvider.fragment
        val order = this@EmcActionsProvider.order

        val actions = mutableListOf<FeatureMenuItem>()

        val feature = TaskManagerFeature::class.java

        // -------------------------------------------------- LIVE PICTURE ----------------------------------------
        val liveView = FeatureMenuItems.createCallbackItem(
            R.string.feature_emc_live_picture, R.drawable.selector_action_camera, false, feature,
            ActionCallbackHandler(fragment, 3)
        )
        // If phone has a camera add option for live pictures
        if (Camera.getNumberOfCameras() > 0) {
            actions += liveView
        }

        // ------------- CHANGE STATUS --------------
        fragment.context?.also { context ->
            val settingsStore = SettingsStore(context)
            // Outside ENHANCED_FLOOR mode the entry is always shown. In that mode it is shown only
            // for an issue with no attachments and statusId 1. For example, statusId 2 with no
            // attachments hides it. With no context the entry is skipped entirely.
            if (settingsStore.getTaskManagerEnhancedMode() != Settings.TaskManagerMode.ENHANCED_FLOOR || (order.attachments.isEmpty() && order.statusId == 1)) {
                val action = FeatureMenuItems.createDispatcherItem(
                    R.string.feature_emc_change_status, R.drawable.ic_change_task_status, 500, false, feature,
                    IssueActionHandler(fragment, order, 1)
                )
                actions += action
            }
        }

        // -------------------------------------------------- EDIT ORDER --------------------------------------
        var showEdit = false
        fragment.context?.also { context ->
            val mode = SettingsStore(context).getTaskManagerEnhancedMode()
            if (mode == Settings.TaskManagerMode.ENHANCED_FLOOR) {
                // Leaves only the also-lambda, so showEdit stays false and the custom-field scan
                // below decides.
                return@also
            }
            showEdit = true
        }
        if (!showEdit) {
            // The scan reads the fragment's current issue, not the order passed to the
            // constructor.
            val customFields = fragment.issue?.customFields
            if (!customFields.isNullOrEmpty()) {
                for (customField in customFields) {
                    val targetId = customField.getId()
                    val fields = fragment.taskManager!!.getTaskClient().getCustomFields2()
                    // A custom field is matched to a definition by id. A field with no matching
                    // definition counts as neither visible nor editable.
                    val getField = fields.find { field ->
                        field._id == targetId
                    }
                    // Only the exact lowercase string "true" counts; "TRUE" or "1" does not.
                    val isVisible = getField?._visible == "true"
                    val isEditable = getField?._editable == "true"

                    // custom fields starting with "grut_" don't make the issue editable
                    val name = customField.getName()
                    // The prefix check is case-sensitive, so a field named "GRUT_x" is still
                    // considered.
                    if (name != null && name.startsWith("grut_", ignoreCase = false)) {
                        continue
                    }
                    if (isVisible && isEditable) {
                        showEdit = true
                        // The first field that is both visible and editable is enough, so the scan
                        // stops there.
                        break
                    }
                }
            }
        }

        if (showEdit) {
            // Arguments are null if the task manager or its list service is missing, but the entry
            // is still created with them.
            val arguments = fragment.taskManager?.taskListService?.createArguments(order)
            val name = EditIssueFragment::class.java.name
            val action = FeatureMenuItems.createNavigationItem(
                R.string.edit_issue, R.drawable.ic_task_edit, 500, false,
                FragmentNavExtras(name, arguments, true, false),
                feature,
                ActionDispatcher.CHANNEL_CLOSER
            )
            actions += action
        }

        // ---------------------------------------------------- ADD NOTE ---------------------------------------
        val addNote = FeatureMenuItems.createDispatcherItem(
            R.string.feature_emc_add_note, R.drawable.selector_action_emc_add_note, 400, false, feature,
            AddNoteAction(fragment, order)
        )
        actions += addNote

        // ---------------------------------------------------- ADD FILES ---------------------------------------
        val attachFiles = FeatureMenuItems.createCallbackItem(
            R.string.attach_files_action, R.drawable.selector_action_attach_file, false, feature,
            AttachFileAction(fragment)
        )
        actions += attachFiles

        // List order follows insertion order, which sets the menu order shown.
        return actions
    }
}
