/*
 * Builds and animates a collapsible card that shows one task's details. The init block reads the
 * task-manager feature and the current user from the app component and hides the root view. It
 * then fills an attachments list and a column of key/value rows in customParams, with every plain
 * row added through addDetailRow. collapse and expand animate scaleY from the top edge over 250 ms
 * and share the animator field, so expand can cancel a collapse that is still running. When a
 * collapse ends or is cancelled, a posted runnable hides the view, sets isHidden and runs the
 * caller's callback.
 */
package app.list

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.beacon11.AppTypeface
import app.di.AppComponentHolder
import app.features.FeatureManager
import app.issues.CustomFieldItem
import app.issues.Issue
import app.model2.UserEntry
import app.provider.UserManager
import app.taskmanager2.TaskManagerFeature
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.CustomField
import com.norvivex.flex.novatek.R
import java.text.SimpleDateFormat
import java.util.Locale

/** Shows the details of a task in a card that can be collapsed and expanded. */
public class IssueViewHolder constructor(
    private val activity: FragmentActivity,
    val rootView: View,
    private val listener: DetailsFactory,
    task: Issue?) {
    /**
     * These lookups use !!, so the root layout must contain llAttachments, list and customParams,
     * or construction throws.
     */
    private val attachmentsList = rootView.findViewById<View>(R.id.llAttachments)!!
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the card; collapse
     * posts its follow-up work to it.
     */
    private val handler = Handler()
    private val inflater = LayoutInflater.from(rootView.context)
    private val list = rootView.findViewById<LinearLayout>(R.id.list)!!
    private val customParams = rootView.findViewById<LinearLayout>(R.id.customParams)!!
    val currentUser: UserEntry?
    private val uiItem: TaskManagerFeature?
    private var animator: ViewPropertyAnimator? = null

    /** True after the collapse animation has hidden the card. */
    var isHidden: Boolean = false

    init {
        // component!! throws if the app component has not been set before this card is created.
        val component = AppComponentHolder.component!!
        this.uiItem = component.getComponent(FeatureManager::class.java).getFeature(TaskManagerFeature::class.java)
        val user = AppComponentHolder.component!!.getComponent(UserManager::class.java).currentUser
        this.currentUser = user
        // The card starts GONE; only collapse or expand make it visible again.
        rootView.setVisibility(View.GONE)
        // Looked up but not used.
        rootView.resources.getString(R.string.order_details_start_date)
        rootView.resources.getString(R.string.order_details_due_date)
        rootView.resources.getString(R.string.order_details_template)
        SimpleDateFormat("EEE MMM dd yyyy - HH:mm", Locale.ENGLISH)
        // A null task leaves the card empty and hidden.
        if (task != null) {
            val attachments = task.attachments
            // The attachments section is shown only for a non-empty list, and list is cleared
            // first so each attachment appears once.
            if (attachments != null && !attachments.isEmpty()) {
                attachmentsList.setVisibility(View.VISIBLE)
                list.removeAllViews()
                val context = attachmentsList.getContext()
                var systemService = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                val inflater = systemService as LayoutInflater
                for (attachment in attachments) {
                    val attachmentLayout = inflater.inflate(R.layout.order_attachment, list, false)
                    val tvName = attachmentLayout.findViewById<TextView>(R.id.tvName)!!
                    val tvLink = attachmentLayout.findViewById<TextView>(R.id.tvLink)!!
                    tvName.setTypeface(AppTypeface.tertiaryTypeface)
                    tvLink.setTypeface(AppTypeface.secondaryTypeface)
                    tvName.text = attachment.getFileName()
                    tvLink.text = attachment.getDownloadUrl()
                    val linkText = tvLink.text.toString()
                    tvLink.text = linkText.replace("http:", "https:", false)
                    // The attachment is kept in the row's tag so code holding the row view can
                    // reach it.
                    attachmentLayout.tag = attachment
                    attachmentLayout.setOnClickListener(null)
                    list.addView(attachmentLayout)
                }
            } else {
                attachmentsList.setVisibility(View.GONE)
            }
            // Rows are appended in this order: parent, subject, description, status, priority,
            // tracker, percent done, assignee, start and due dates, notes, and then the visible
            // custom fields.
            this.customParams.removeAllViews()
            // An id of 0 or below skips the parent lookup, and the parent row appears only if the
            // feature, its client and the issue are all non-null.
            if (task.parentIssueId > 0) {
                val parentTask = uiItem?.taskClient?.getIssue(task.parentIssueId)
                if (parentTask != null) {
                    addDetailRow(activity.getString(R.string.parent_task), parentTask.subject)
                }
            }
            if (!TextUtils.isEmpty(task.subject)) {
                addDetailRow(activity.getString(R.string.subject), task.subject)
            }
            if (!TextUtils.isEmpty(task.description)) {
                addDetailRow(activity.getString(R.string.description), task.description)
            }
            if (!TextUtils.isEmpty(TaskFormatter.statusText(task))) {
                addDetailRow(activity.getString(R.string.status), TaskFormatter.statusText(task))
            }
            if (!TextUtils.isEmpty(task.priorityName)) {
                addDetailRow(activity.getString(R.string.priority), task.priorityName)
            }
            if (!TextUtils.isEmpty(task.trackerName)) {
                addDetailRow(activity.getString(R.string.tracker), task.trackerName)
            }
            // Percent done and notes are always added; the other rows are skipped for empty or
            // null values.
            addDetailRow(activity.getString(R.string.process_percent), task.doneRatio.toString())
            val taskAssignee = task.assignee
            if (taskAssignee != null) {
                var assigneeName: String = ""
                if (TextUtils.isEmpty(assigneeName)) {
                    // A name is taken only when the current user is the assignee, matched by id.
                    if (currentUser?.userId == taskAssignee.getId()) {
                        val name = currentUser?.name
                        if (name != null) {
                            assigneeName = name
                        }
                    }
                }
                // Falls back to the login only when no name was found and isGroupAssigned is
                // set. Otherwise the row may show an empty string.
                val shownName = if (TextUtils.isEmpty(assigneeName) && task.isGroupAssigned) taskAssignee.getLogin() else assigneeName
                addDetailRow(activity.getString(R.string.assignee), shownName)
            }
            if (task.startDate != null) {
                addDetailRow(activity.getString(R.string.start_date), TaskFormatter.formatDate(task.startDate))
            }
            if (task.dueDate != null) {
                addDetailRow(activity.getString(R.string.due_date), TaskFormatter.formatDate(task.dueDate))
            }
            addDetailRow(activity.getString(R.string.emc_notes), TaskFormatter.notesText(task))
            val customFields = task.customFields
            if (customFields != null) {
                val taskList = uiItem?.taskListService
                if (taskList != null) {
                    // The cast throws at runtime if sortFields returns anything other than an
                    // ArrayList.
                    val sortedFields = taskList.sortFields(customFields) as ArrayList<CustomFieldItem>
                    // Each sorted item is matched by id against the client's customFields2, and an
                    // item with no match shows nothing.
                    sortedFields.iterator().forEach { item ->
                        val field: CustomField? =
                            uiItem!!.getTaskClient().customFields2.firstOrNull { it._id == item.getId() }
                        // _visible is compared as text, so a field is shown only when it holds
                        // exactly "true".
                        if (field?._visible == "true") {
                            val fieldView =
                                inflater.inflate(R.layout.tasklist_customfield_layout, customParams, false)
                            fieldView.isFocusable = true
                            val titleView = fieldView.findViewById<TextView>(R.id.customFieldTitle)!!
                            titleView.text = uiItem.taskListService?.getFieldLabel(activity, item)
                            val valueView = fieldView.findViewById<TextView>(R.id.customFieldValue)!!
                            valueView.text = uiItem.taskListService?.getAddressTypeText(activity, item)
                            customParams.addView(fieldView)
                        }
                    }
                }
            }
            rootView.requestLayout()
            if (this.isHidden) {
                collapse(EmptyRunnable.INSTANCE)
            }
        }
    }

    /** Shrinks the card vertically, then hides it and runs [onFinish]. */
    fun collapse(onFinish: Runnable) {
        val v = this.rootView
        v.setVisibility(View.VISIBLE)
        // Pivot 0 pins the top edge, so scaleY 0 shrinks the card upward; the view is made visible
        // first so the shrink can be seen.
        v.setPivotY(0f)
        this.animator = v.animate().scaleY(0f).setDuration(250L).setListener(object : AnimatorListenerAdapter() {

            // Cancel and end both clear animator and post the same hide-and-run step, through
            // DispatchRunnable and HideThenRunRunnable with kind 0.
            override fun onAnimationCancel(animation: Animator) {
                animator = null
                handler.post(DispatchRunnable(this@IssueViewHolder, onFinish, 0))
            }

            override fun onAnimationEnd(animation: Animator) {
                animator = null
                handler.post(HideThenRunRunnable(this@IssueViewHolder, onFinish, 0))
            }
        })
    }

    /** Appends a single key/value detail row to the card. */
    private fun addDetailRow(key: String?, value: String?) {
        // Rows share the custom-field layout and are inflated without being attached, so addView
        // sets their order.
        val detailView = inflater.inflate(R.layout.tasklist_customfield_layout, customParams, false)
        detailView.setFocusable(true)
        detailView.findViewById<TextView>(R.id.customFieldTitle)!!.text = key
        detailView.findViewById<TextView>(R.id.customFieldValue)!!.text = value
        // measure(0, 0) runs an UNSPECIFIED measure pass that gives the row its natural size.
        detailView.measure(0, 0)
        customParams.addView(detailView)
    }

    /** Cancels a running animation and grows the card back to full height. */
    fun expand() {
        // A running collapse is cancelled before the grow animation starts.
        val running = animator
        if (running != null) {
            running.cancel()
        }
        this.isHidden = false
        val v = this.rootView
        v.setVisibility(View.VISIBLE)
        // A card at full scale is reset to 0 so it visibly grows; a partly collapsed card grows
        // from its current scale, for example from 0.4 to 1.
        if (v.scaleY == 1f) {
            v.setScaleY(0f)
        }
        v.setPivotY(0f)
        val animation = v.animate()
        animation.scaleY(1f)
        animation.setDuration(250L)
        // ViewPropertyAnimator keeps its listener between animations, so clearing it stops the
        // collapse callbacks from firing when this grow ends.
        animation.setListener(null)
    }
}
