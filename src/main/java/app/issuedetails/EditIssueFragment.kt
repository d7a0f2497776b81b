package app.issuedetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import app.context.ActivityBridge
import app.covert.ui.IssueFormSaver
import app.di.AppComponentHolder
import app.features.FeatureManager
import app.issues.Issue
import app.location.IndoorLocationSource
import app.taskmanager2.NewTaskManagerAdapter
import app.taskmanager2.TaskManagerFeature
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.novatek.R
import ui.spinner.ActionItemsProvider
import app.context.ActionBarController
import androidx.appcompat.app.AppCompatActivity
import ui.spinner.IssueSpinnerAdapter
import ui.spinner.SpinnerItem
import ui.spinner.SpinnerKeyListener
import ui.spinner.SpinnerSelectionListener
import ui.spinner.SpinnerTouchListener

/**
 * Edits one task (argument "id_issue"): spinners for state, priority, tracker and progress, and a
 * view for each visible, editable custom field. [fieldViews] holds the standard fields under their
 * labels and the custom fields under their names; the save action ([IssueFormSaver]) copies them
 * into [editedIssue] and sends it through the task client.
 */
class EditIssueFragment : BaseFragment() {

    var taskController: TaskManagerFeature? = null
    var editedIssue: Issue? = null
    val fieldViews = HashMap<String, View>()
    var actionBarController: ActionBarController? = null
    val locationProvider: IndoorLocationSource by lazy { AppComponentHolder.getModule(IndoorLocationSource::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_edit_details_issue_taskmanager, container, false)
        val root = view.findViewById<LinearLayout>(R.id.root)!!
        fieldViews.clear()
        val feature = AppComponentHolder.getModule(FeatureManager::class.java).getFeature(TaskManagerFeature::class.java)
        taskController = feature
        val issue = feature?.taskManager()?.findIssue(requireArguments().getInt("id_issue"))
        editedIssue = issue
        if (issue == null) return view

        addSpinner(inflater, root, getString(R.string.status), NewTaskManagerAdapter.statuses.map { it.name }, NewTaskManagerAdapter.getStatusName(issue.getStatusId()))
        addSpinner(inflater, root, getString(R.string.priority), NewTaskManagerAdapter.priorities.map { it.name }, issue.getPriorityName())
        addSpinner(inflater, root, getString(R.string.tracker), NewTaskManagerAdapter.trackers.map { it.name }, issue.getTrackerName())
        addSpinner(inflater, root, getString(R.string.process_percent), (0..100 step 10).map { it.toString() }, issue.getDoneRatio().toString())

        val definitions = feature.taskManager().getCustomFields2()
        for (field in issue.getCustomFields()) {
            val name = field.getName() ?: continue
            val definition = definitions.firstOrNull { it._id == field.getId() }
            // Flags arrive as text; a field without a definition is not shown.
            if (definition?._visible != "true" || definition._editable != "true") continue
            val label = feature.taskListService?.getFieldLabel(requireActivity(), field) ?: name
            val possibleValues = definition._possible_values
            when {
                definition._field_format == "bool" -> {
                    val row = inflater.inflate(R.layout.edit_custom_filed_bool, root, false)
                    row.findViewById<TextView>(R.id.title_bool)!!.text = label
                    val box = row.findViewById<CheckBox>(R.id.value_bool)!!
                    box.isChecked = field.getValue() == "true" || field.getValue() == "1"
                    fieldViews[name] = box
                    root.addView(row)
                }
                !possibleValues.isNullOrEmpty() -> addSpinner(inflater, root, label, possibleValues, field.getValue(), name)
                else -> {
                    val row = inflater.inflate(R.layout.edit_issue_details_view, root, false)
                    row.findViewById<TextView>(R.id.textViewLabel)!!.text = label
                    val edit = row.findViewById<EditText>(R.id.editTextValue)!!
                    edit.setText(field.getValue())
                    fieldViews[name] = edit
                    root.addView(row)
                }
            }
        }
        return view
    }

    /** A spinner of [values] with [current] picked, kept in [fieldViews] under [key]. */
    private fun addSpinner(inflater: LayoutInflater, root: LinearLayout, label: String, values: List<String>, current: String?, key: String = label) {
        val spinner = inflater.inflate(R.layout.edit_issue_details_dropdown_view, root, false) as AppCompatSpinner
        val items = values.map { SpinnerItem(it) }
        val adapter = IssueSpinnerAdapter(requireContext(), items, label)
        spinner.adapter = adapter
        adapter.selectPosition(spinner, values.indexOf(current))
        spinner.onItemSelectedListener = SpinnerSelectionListener(adapter)
        spinner.setOnTouchListener(SpinnerTouchListener(adapter, this, spinner, label, items))
        spinner.setOnKeyListener(SpinnerKeyListener(adapter, this, spinner, label, items))
        fieldViews[key] = spinner
        root.addView(spinner)
    }

    /** The save action shows in the action bar while the screen is open; picking it saves. */
    override fun onResume() {
        super.onResume()
        val host = activity
        if (actionBarController == null && host is AppCompatActivity) {
            actionBarController = ActionBarController(host, host as? ActivityBridge, null).apply {
                addProvider(ActionItemsProvider(this@EditIssueFragment))
            }
        }
        actionBarController?.selectItem(editedIssue, editedIssue?.getSubject())
    }

    override fun onDestroyView() {
        actionBarController?.release()
        actionBarController = null
        super.onDestroyView()
    }

    companion object {
        /** The position [spinner] shows; 0 is the header row, shown while nothing is picked. */
        @JvmStatic
        internal fun findSelection(owner: EditIssueFragment, spinner: AppCompatSpinner): Int = spinner.selectedItemPosition

        /** Offers [items] in a dialog titled [title]; the one picked becomes [spinner]'s value. */
        @JvmStatic
        internal fun openDropdown(owner: EditIssueFragment, title: String, items: List<SpinnerItem>, adapter: IssueSpinnerAdapter, spinner: AppCompatSpinner) {
            AlertDialog.Builder(owner.requireContext())
                .setTitle(title)
                .setItems(items.map { it.label }.toTypedArray()) { _, which -> adapter.selectPosition(spinner, which) }
                .show()
        }
    }
}
