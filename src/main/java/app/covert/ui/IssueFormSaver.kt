/*
 * Lets one BaseFragment serve three callbacks, each casting host to the fragment type it needs.
 * accept turns on a ConnectionQualityFeature through the fragment's menuInvalidator, onClosed
 * closes the receiver list's action bar and then resets either its call type filter or its
 * selection, and perform copies the edit form's widget values into the edited issue and saves it.
 * A host of the wrong type fails with ClassCastException only when the mismatched callback runs.
 */
package app.covert.ui

import android.content.Context
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.AppCompatSpinner
import app.context.ActionBarController
import app.context.CallType
import app.context.NavAction
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.novatek.R
import app.issuedetails.EditIssueFragment
import ui.spinner.SpinnerItem
import app.analytics.AutoTagLogger
import app.connectionquality.ConnectionQualityFeature
import app.userlist2.ReceiverListFragment
import app.userlist2.ReceiverListFragment.CabCloseActionLogMessage
import app.userlist2.ReceiverListFragment.CabCloseUserLogMessage
import app.groups.ItemHolder
import app.ui.support.KeyboardUtils
import app.taskmanager2.NewTaskManagerAdapter
import app.issues.Issue
import app.issues.name
import app.issues.value
import io.reactivex.functions.Consumer

/**
 * The method that is called decides how host is cast. accept expects BigPttFragment,
 * onClosed expects ReceiverListFragment and onAction expects EditIssueFragment.
 */
class IssueFormSaver(val host: BaseFragment) : Consumer<Any?>, NavAction, ActionBarController.SelectionListener {
    override fun accept(item: Any?) {
        val fragment = host as BigPttFragment
        (item as ConnectionQualityFeature).activate(fragment.menuInvalidator)
    }

    /**
     * selectionChanged is ignored; the action bar is closed before either branch runs.
     */
    override fun onClosed(selectionChanged: Boolean) {
        (host as ReceiverListFragment).run {
            actionBarController?.close()
            // For the six listed group and stream call types the filter returns to NONE; any other
            // call type, NONE included, clears the selection instead.
            when (viewModel.callType) {
                CallType.FDX_CALL,
                CallType.PTV_CALL,
                CallType.PTVM_CALL,
                CallType.BROADCAST_CALL,
                CallType.VIDEO_STREAMS,
                CallType.ADHOC_GROUP_CALL -> {
                    AutoTagLogger.info(CabCloseActionLogMessage)
                    val nextState = CallType.NONE
                    // The same NONE value goes to filterSubject and to updateCallType.
                    viewModel.filterSubject.onNext(nextState)
                    updateCallType(nextState)
                }
                else -> {
                    AutoTagLogger.info(CabCloseUserLogMessage)
                    // An ItemHolder wrapping null is emitted to mean no selected item.
                    viewModel.selectionSubject.onNext(ItemHolder(null))
                }
            }
        }
    }

    /**
     * Saves only when taskController, its taskManager, a live connection and editedIssue are all
     * present. A disconnected manager shows a toast; any other missing piece returns silently. The
     * context argument is not used.
     */
    override fun perform(context: Context) {
        val fragment = host as EditIssueFragment
        val issue: Issue
        fragment.run {
            // The keyboard is hidden before any check, so it closes even when nothing is saved.
            if (activity != null) KeyboardUtils.hideKeyboard(activity!!, false)
            if (taskController != null) {
                val taskManager = taskController!!.taskManager()
                if (taskManager != null) {
                    if (taskManager.isConnected()) {
                        if (editedIssue != null) {
                            issue = editedIssue!!
                            // Each standard field is copied only when fieldViews holds a view
                            // under its localized label; the selected item must be a SpinnerItem
                            // or the cast throws.
                            if (fieldViews[getString(R.string.process_percent)] != null) {
                                // The spinner value is parsed with toInt, so "40" sets 40 percent
                                // and a non-numeric value throws NumberFormatException.
                                issue.setProgressPercent((fieldViews[getString(R.string.process_percent)] as AppCompatSpinner).selectedItem.let { it as SpinnerItem }.value.toInt())
                            }
                            if (fieldViews[getString(R.string.status)] != null) {
                                val status = (fieldViews[getString(R.string.status)] as AppCompatSpinner).selectedItem.let { item -> item as SpinnerItem }.value
                                // The status is found by name in issueStatuses; with no match the
                                // status id becomes 0.
                                issue.setStatusId(NewTaskManagerAdapter.issueStatuses.firstOrNull { it.name == status }?.id ?: 0)
                            }
                            if (fieldViews[getString(R.string.priority)] != null) {
                                issue.setPriority((fieldViews[getString(R.string.priority)] as AppCompatSpinner).selectedItem.let { it as SpinnerItem }.value)
                            }
                            if (fieldViews[getString(R.string.tracker)] != null) {
                                issue.setTracker((fieldViews[getString(R.string.tracker)] as AppCompatSpinner).selectedItem.let { it as SpinnerItem }.value)
                            }
                            // Custom field values are written on the issue that findIssue returns
                            // for this id; if it returns null or has no custom fields, this step
                            // is skipped.
                            val issueTemplate = taskController!!.taskManager().findIssue(issue.id)
                            val customField = issueTemplate?.customFields
                            if (customField != null) {
                                for (field in customField) {
                                    val key = field.name
                                    val customFields = fieldViews
                                    // Fields with no matching key in fieldViews keep their value.
                                    // EditText gives its text, CheckBox gives "true" or "false", a
                                    // spinner gives its SpinnerItem value, and any other view type
                                    // leaves the field as it was.
                                    if (customFields.containsKey(key)) {
                                        when {
                                            customFields[key] is EditText -> {
                                                field.value = (customFields[key] as EditText).text.toString()
                                            }
                                            customFields[key] is CheckBox -> {
                                                field.value = (customFields[key] as CheckBox).isChecked.toString()
                                            }
                                            customFields[key] is AppCompatSpinner -> {
                                                field.value = (customFields[key] as AppCompatSpinner).selectedItem.let { it as SpinnerItem }.value
                                            }
                                        }
                                    }
                                }
                            }
                            // With a last location of 52.1 and 4.3, notes become "52.1,4.3" and a
                            // custom field named GPS, if any, gets the same text; with no
                            // location, notes stay unchanged.
                            locationProvider.lastLocation()?.let {
                                val loc = StringBuilder().append(it.latitude).append(",").append(it.longitude).toString()
                                taskController!!.taskManager().findIssue(issue.id)?.let { temp ->
                                    temp.notes = loc
                                    temp.customFields?.firstOrNull { field -> field.name == "GPS" }?.value = temp.notes
                                }
                            }
                            // Saving goes by id, so what the task manager holds for that id is
                            // what gets saved.
                            taskController!!.taskManager().saveIssue(issue.id)
                        }
                    } else {
                        // The toast appears only while the fragment still has a context.
                        this.context?.getString(R.string.network_not_connected)?.let { Toast.makeText(this.context, it, Toast.LENGTH_LONG).show() }
                    }
                }
            }
        }
    }
}
