/*
 * Keeps an in-memory map of tasks built from incoming OFS messages and turns user actions on them
 * into OfsAction messages sent over ConnectionApi. Updates arrive through sendMessage, which
 * stores a new RedmineIssue only if the current user is listed, refreshes it from the message and
 * its key/value config, drops it once settled, and notifies the callback. setStatusMessage,
 * sendPendingChanges and setPage look ids up in that map and ignore unknown ones. Notes and
 * priority are pending changes that sendPendingChanges sends and then clears.
 */
package app.taskmanager2

import android.annotation.SuppressLint
import android.net.Uri
import app.di.AppComponentHolder
import app.di.MessageChannel
import app.di.MessageType
import app.issues.Issue
import app.provider.UserManager
import com.google.protobuf.MessageLite
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.CustomField
import com.norvivex.flex.NorvivexProto.OFS
import com.norvivex.flex.NorvivexProto.OfsAction
import com.norvivex.flex.novatek.R
import connection.ConnectionApi
import io.reactivex.Single
import java.util.Date

class TaskManagerAdapter(@JvmField var callback: IssueListener?) : TaskController, MessageChannel {

    // Connection used to send task actions
    @JvmField
    var sender: ConnectionApi = AppComponentHolder.component!!.getComponent(ConnectionApi::class.java)

    // Tracked tasks by id
    @SuppressLint("UseSparseArrays")
    @JvmField
    var tasks: HashMap<Int, RedmineIssue> = HashMap()
    // Status string ids
    @JvmField
    var activeStatusIds: List<Int> = listOf(R.string.redmine_status_in_progress, R.string.redmine_status_rejected)
    /**
     * The rejected status id appears in both this list and activeStatusIds.
     */
    @JvmField
    var closedStatusIds: List<Int> = listOf(R.string.redmine_status_closed, R.string.redmine_status_rejected)

    /**
     * Unknown ids are ignored. The action is reset and any text is stored as notes before sendPendingChanges
     * sends the pending changes.
     */
    override fun setStatusMessage(id: Int, status: Int, text: String?) {
        val task = tasks[id] ?: return
        task.action = 0
        if (text != null) {
            task.notes = text
        }
        // Sending right away means any priority already pending on the task goes out in the same
        // call as the new notes.
        sendPendingChanges(id)
    }

    override fun sendPendingChanges(id: Int) {
        val messageType = MessageType.OfsAction
        val task = tasks[id] ?: return
        // Notes go out as an Update whose comment is the issue title, a newline, then the current
        // user's base name, a colon and the notes, e.g. "Title\nuser: note".
        if (task.notes != null) {
            val ofsActionMessage = OfsAction.newBuilder()
                    .setOfsId(id) // Task in which comment is added
                    .setAction(OfsAction.Action.Update) // Action type
                    .setOfs(OFS.newBuilder() // Task update carrying the comment
                            .setComment(java.lang.String.format("%s\n%s: %s", task.issueTitle,
                                    AppComponentHolder.getModule(UserManager::class.java).currentUser.baseName,
                                    task.notes)))
            sender.send(messageType, ofsActionMessage)
            // Clearing the notes after sending keeps a later call from sending the same comment
            // again.
            task.notes = null
        }
        if (task.priority != null) {
            val ofsActionMessage: OfsAction.Builder = OfsAction.newBuilder()
                    .setOfsId(id)
            // Priority holds a status string id: in progress maps to Accept, rejected to Reject,
            // closed to Done.
            if (task.priority == R.string.redmine_status_in_progress) {
                ofsActionMessage.setAction(OfsAction.Action.Accept)
            } else if (task.priority == R.string.redmine_status_rejected) {
                ofsActionMessage.setAction(OfsAction.Action.Reject)
            } else if (task.priority == R.string.redmine_status_closed) {
                ofsActionMessage.setAction(OfsAction.Action.Done)
            }
            // Send another message
            sender.send(messageType, ofsActionMessage)
            // Clear the pending status
            task.priority = null
        }
    }

    /**
     * One builder is reused, and each matching task overwrites its id and action before being
     * sent, so every task whose subject equals the filter gets its own Done message. A null filter
     * matches only tasks with a null subject.
     */
    override fun setFilter(filter: String?) { // Mark every matching task as done
        val ofsActionMessage = OfsAction.newBuilder()
        for (item in tasks.values) {
            if (filter == item.subject) {
                ofsActionMessage.setOfsId(item.issueId).action = OfsAction.Action.Done
                sender.send(MessageType.OfsAction, ofsActionMessage)
            }
        }
    }

    override fun setPage(id: Int) {
        // Only tracked ids produce a Done message, and this method does not remove the task from
        // the map.
        if (tasks[id] == null) {
            return
        } // Finish the task
        val ofsActionMessage = OfsAction.newBuilder()
                .setOfsId(id)
                .setAction(OfsAction.Action.Done)
        sender.send(MessageType.OfsAction, ofsActionMessage)
    }

    /**
     * Entries lacking a key or a value are skipped, and a repeated key keeps the last value read.
     * The map is presized to the config count.
     */
    fun parseConfig(data: OFS): HashMap<String, String> {
        val values: HashMap<String, String> = HashMap(data.configCount)
        for (item in data.configList) {
            if (!item.hasKey() || !item.hasValue()) {
                continue
            }
            values[item.key] = item.value
        }
        return values
    }

    override fun sendMessage(messageType: MessageType, data: MessageLite) {
        // Any message that is not an OFS makes this cast throw ClassCastException; getTargets
        // requests only Ofs messages.
        data as OFS
        // Try to retrieve issue from map
        var ofsItem = tasks[data.id]
        // Create if requested ID is missing in the list of interest
        if (ofsItem == null) {
            // A new task is kept only if the current user appears in the message's users list;
            // otherwise the method returns before storing it or notifying the callback.
            ofsItem = RedmineIssue()
            // Extract and set target properties
            parseConfig(data)
            ofsItem.issueId = data.id
            // - status
            val currentUser = AppComponentHolder.component!!.getComponent(UserManager::class.java).currentUser
            var found = false
            for (item in data.usersList) {
                if (item.id == currentUser.userId) {
                    ofsItem.statusCode = item.status.number
                    found = true
                    break
                }
            }
            if (!found) {
                return
            }
            // Defaults fill fields that the config below may override; createdDate comes from
            // decisionTime, which Date reads as epoch milliseconds.
            ofsItem.subject = "No subject"
            ofsItem.description = ""
            ofsItem.priorityText = "Normal"
            ofsItem.createdDate = Date(data.decisionTime)
            tasks[ofsItem.issueId] = ofsItem
        }
        // Extract and set target properties
        val config = parseConfig(data)
        // The OFS status number is stored in projectId and decides below whether the task is
        // removed.
        ofsItem.projectId = data.status.number
        // - status
        val currentUser = AppComponentHolder.component!!.getComponent(UserManager::class.java).currentUser
        // For an existing task the user's status is refreshed only if the user is still listed;
        // otherwise the previous status code stays.
        for (item in data.usersList) {
            if (item.id == currentUser.userId) {
                ofsItem.statusCode = item.status.number
                break
            }
        }
        if (data.hasComment()) {
            ofsItem.issueTitle = data.comment
        }
        // Config keys s, d and p override subject, description and priority text; missing keys
        // leave the earlier values.
        if (config.containsKey("s")) {
            ofsItem.subject = config["s"]
        }
        if (config.containsKey("d")) {
            ofsItem.description = config["d"]
        }
        if (config.containsKey("p")) {
            ofsItem.priorityText = config["p"]
        }
        // Times are applied only when present, so an update without them keeps the older dates.
        if (data.hasPickupTime()) {
            ofsItem.dueDate = Date(data.pickupTime)
        }
        if (data.hasDeliveryTime()) {
            ofsItem.updatedDate = Date(data.deliveryTime)
        }
        if (data.hasDecisionTime()) {
            ofsItem.createdDate = Date(data.decisionTime)
        }
        // Remove settled request if any
        var remove: Boolean
        // OFS status 1 or 2 keeps the task while the user's status code is 0 or 1, and any other
        // OFS status removes it. For example, status 1 with user code 3 removes the task, and with
        // code 1 keeps it.
        when (ofsItem.projectId) {
            1 -> {
                remove = ofsItem.statusCode != 0 && ofsItem.statusCode != 1
            }
            2 -> {
                remove = ofsItem.statusCode != 0 && ofsItem.statusCode != 1
            }
            else -> remove = true
        }
        // The callback's onIssueRemoved fires for every update reaching this point, whether or not
        // the task was removed, and gets the task object even after it has left the map.
        if (remove) {
            tasks.remove(ofsItem.issueId)
        }
        // To UI
        callback?.onIssueRemoved(ofsItem)
    }

    override fun getTargets(): Set<MessageType> {
        return HashSet(listOf(MessageType.Ofs))
    }

    /**
     * No list is built here; callers get null instead of a Single.
     */
    override fun getIssues(issueId: Int): Single<List<Issue>>? {
        return null
    }

    /**
     * Lookup uses the same map sendMessage fills, so removed or never-stored tasks return null.
     */
    override fun getIssue(issueId: Int): Issue? {
        return tasks[issueId]
    }

    override fun select(issue: Issue?) { // We don't use any selection at this moment.
    }

    override fun isSelected(issue: Issue?): Boolean { // We don't use any selection at this moment.
        return false
    }

    override fun clearSelection() {}
    override fun addAttachment(issueId: Int, fileUri: Uri?, displayName: String?, first: Boolean, amount: Float, text: String?, second: Boolean) {}
    /**
     * Ids are shown as plain decimal text, e.g. 42 becomes "42".
     */
    override fun formatId(itemId: Int): String {
        return "" + itemId
    }

    override fun stop() {
    }

    /**
     * Reports connected regardless of the sender's state.
     */
    override fun isConnected(): Boolean {
        return true
    }

    override fun refresh() {}
    /**
     * A new empty list is returned on each call.
     */
    override fun getCustomFields2(): List<CustomField> {
        return ArrayList()
    }
}
