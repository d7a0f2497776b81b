package app.issuedetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.di.AppComponentHolder
import app.features.FeatureManager
import app.list.IssueViewHolder
import app.list.TaskListFragment
import app.taskmanager2.TaskManagerFeature
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.novatek.R

/**
 * The details of one task (argument "id_issue"): the task list's details card, shown open, with
 * the task's fields, custom fields and attachments.
 */
class IssueDetailsFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.order_details, container, false)
        val feature = AppComponentHolder.getModule(FeatureManager::class.java).getFeature(TaskManagerFeature::class.java)
        val issue = feature?.getTaskClient()?.getIssue(requireArguments().getInt("id_issue"))
        IssueViewHolder(requireActivity(), view, TaskListFragment.SelectionController(), issue)
        // The card starts hidden in the list; here it is the whole screen.
        view.visibility = View.VISIBLE
        return view
    }
}
