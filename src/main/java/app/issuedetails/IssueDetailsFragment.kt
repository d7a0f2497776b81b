package app.issuedetails

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.context.ActionBarController
import app.di.AppComponentHolder
import app.features.FeatureManager
import app.issues.Issue
import app.list.IssueViewHolder
import app.list.TaskListFragment
import app.model2.UserEntry
import app.provider.UserManager
import app.taskmanager2.TaskManagerFeature
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.novatek.R
import issue.status.FilterDialog
import ui.spinner.ActionCallback
import ui.spinner.AttachmentSpinner
import ui.spinner.EmcActionsProvider
import java.io.File

/**
 * The details of one task (argument "id_issue"): the task list's details card, shown open, with
 * the task's fields, custom fields and attachments (a click on one downloads it). While it is shown, the action bar offers the
 * task's actions ([EmcActionsProvider]: live picture, change status, edit, add note, attach files);
 * a picked file (request 11) or a taken picture (request 13) is attached to the task.
 */
class IssueDetailsFragment : BaseFragment() {

    var taskManager: TaskManagerFeature? = null
    var issue: Issue? = null
    var actionBarController: ActionBarController? = null
    var photoFile: File? = null
    var photoUri: Uri? = null
    var filterDialog: FilterDialog? = null

    /** The signed-in user; notes are stored under their name. */
    val currentUser: UserEntry
        get() = AppComponentHolder.getModule(UserManager::class.java).currentUser

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.order_details, container, false)
        val feature = AppComponentHolder.getModule(FeatureManager::class.java).getFeature(TaskManagerFeature::class.java)
        taskManager = feature
        val issue = feature?.getTaskClient()?.getIssue(requireArguments().getInt("id_issue"))
        this.issue = issue
        IssueViewHolder(requireActivity(), view, TaskListFragment.SelectionController(), issue)
        // A click on an attachment row downloads the file.
        AttachmentSpinner(view.findViewById(R.id.list), feature?.taskListService)
        // The card starts hidden in the list; here it is the whole screen.
        view.visibility = View.VISIBLE
        val host = activity
        if (issue != null && host is AppCompatActivity) {
            actionBarController = ActionBarController(host, ActionCallback(this), null).apply {
                addProvider(EmcActionsProvider(this@IssueDetailsFragment, issue))
            }
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        actionBarController?.selectItem(issue, issue?.getSubject())
    }

    override fun onStop() {
        filterDialog?.dismiss()
        filterDialog = null
        super.onStop()
    }

    override fun onDestroyView() {
        actionBarController?.release()
        actionBarController = null
        super.onDestroyView()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val issue = issue ?: return
        if (resultCode != Activity.RESULT_OK) return
        val uri = when (requestCode) {
            11 -> data?.data
            13 -> photoUri
            else -> null
        } ?: return
        val name = if (requestCode == 13) photoFile?.name ?: "photo.png" else uri.lastPathSegment ?: "file"
        taskManager?.getTaskClient()?.addAttachment(issue.getId(), uri, name, false, 0f, null, false)
    }

    companion object {
        /** Where live pictures of tasks are stored before they are attached. */
        @JvmStatic
        fun photoDirectory(): String =
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "tasks").path
    }
}
