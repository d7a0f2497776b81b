package app.taskmanager2

import android.content.Context
import android.net.Uri
import app.analytics.Logger2
import app.analytics.SilentCrashHandler
import app.covert.ui.ActionDispatcher
import app.di.AppComponentHolder
import app.di2.IsSynchronisedCheck
import app.emergency2.EmergencyGateway
import app.issues.Issue
import app.issues.IssueMappers
import app.model2.UserEntry
import app.provider.UserManager
import com.norvivex.flex.AppSettings
import app.taskmanager.TaskManagerRepository
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.IssueResponse
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.IssueRest
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.CustomField
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.GroupResponse
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.IssuePriority
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.IssueStatus
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.IssueTracker
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.SimpleIssue
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.SimpleIssueBody
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.Upload
import com.norvivex.flex.novatek.R
import connection.ConnectionApi
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import tasks.TaskUpdate

/**
 * Task client of the server's task manager REST API. Issues are loaded per parent (0 = the root
 * level) and kept by id; the server's issue events re-fetch or drop them, and every change reaches
 * [listener]. A state change or an attachment is sent to the server at once.
 */
class NewTaskManagerAdapter(
    @JvmField var listener: IssueListener?,
    val context: Context,
    private val reloadList: (Boolean) -> Unit
) : TaskController, KoinComponent {

    private val gatewayHelper: EmergencyGateway = get()

    /** The repository of the current server connection. */
    val taskRepo: Observable<TaskManagerRepository> = gatewayHelper.connections().map { it.chat!! }

    val disposables = CompositeDisposable()
    val groups = HashMap<Int, GroupResponse>()
    val customFields = ArrayList<CustomField>()
    /** Loaded issues by id. */
    val mOrders = HashMap<Int, Issue>()
    /** The parent each re-fetched issue had before its event (0: none), by issue id. */
    val pendingRemovals = HashMap<Int, Int>()
    /** The app's settings; the work mode decides which states the list keeps. */
    val settings = AppSettings()
    /** Posts the notifications of the server's issue events. */
    val notifier = TaskNotifier(context)
    private val selectedIds = HashSet<Int>()
    var loading = false
        private set

    init {
        disposables.add(gatewayHelper.issueUpdates().observeOn(AndroidSchedulers.mainThread())
            .subscribe({ CreateIssueListener(this)(it) }, SilentCrashHandlerLambda))
        disposables.add(gatewayHelper.taskIssueEvents().observeOn(AndroidSchedulers.mainThread())
            .subscribe({ UpdateIssueListener(this)(it) }, SilentCrashHandlerLambda))
        disposables.add(gatewayHelper.issueChanges().observeOn(AndroidSchedulers.mainThread())
            .subscribe(NewTaskManagerLogHandler(this), SilentCrashHandlerLambda))
        disposables.add(gatewayHelper.groups().observeOn(AndroidSchedulers.mainThread())
            .subscribe(GroupUpdateHandler(this), SilentCrashHandlerLambda))
        disposables.add(gatewayHelper.addedUserGroups().observeOn(AndroidSchedulers.mainThread())
            .subscribe(AddUserGroupHandler(this), SilentCrashHandlerLambda))
        disposables.add(gatewayHelper.removedUserGroups().observeOn(AndroidSchedulers.mainThread())
            .subscribe(RemoveUserGroupHandler(this), SilentCrashHandlerLambda))
        // The states, priorities and trackers of the server replace the shared lists together
        // (ActionDispatcher kind 3); a failure keeps the ones there are.
        disposables.add(taskRepo.take(1)
            .flatMap { Observable.zip(it.getIssueStatuses(), it.getIssuePriorities(), it.getIssueTrackers(), ActionDispatcher(this, 3)) }
            .subscribe({ }, IssueStatusErrorLogger))
        // The server's groups, so that an issue assigned to a group of the user counts as the user's.
        disposables.add(gatewayHelper.connections().take(1).flatMap { GroupsListSelector(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> response.groups.forEach { groups[it.id] = it } }, InitErrorLogger))
        disposables.add(taskRepo.take(1).flatMap { it.getCustomFields() }
            .subscribe({ customFields.clear(); customFields.addAll(it.custom_fields) }, InitErrorLogger))
        // Once the link is synchronised the list is loaded again, so a list opened before shows the tasks.
        disposables.add(AppComponentHolder.component!!.getComponent(ConnectionApi::class.java).getConnectionStateObservable()
            .map(IsSynchronisedCheck).distinctUntilChanged().filter { it }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ reloadList(true) }, SilentCrashHandlerLambda))
    }

    fun setLoading(value: Boolean) {
        loading = value
    }

    /** The groups changed: the shown list is loaded again. */
    fun onConnectionChange(changed: Boolean) {
        if (changed) reloadList(true)
    }

    /**
     * A deleted issue is dropped from the list; a created or edited one is fetched again, and
     * IssueUpdateObserver keeps it and announces the change.
     */
    fun removeIssues(update: TaskUpdate, deleted: Boolean) {
        for (id in update.ids) {
            if (deleted) {
                mOrders.remove(id)?.let { listener?.onIssueAdded(it) }
            } else {
                setLoading(true)
                @Suppress("UNCHECKED_CAST")
                disposables.add((ItemIdHandler(this)(id) as Observable<IssueRest>)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(IssueUpdateObserver(this, update)))
            }
        }
    }

    /** The signed-in user. */
    val currentUser: UserEntry
        get() = AppComponentHolder.component!!.getComponent(UserManager::class.java).currentUser

    /** Whether [issue] is the user's: assigned to them or to one of their groups. */
    fun isVisibleTo(issue: Issue): Boolean {
        val assigneeId = issue.getAssignee()?.getId() ?: return false
        val userId = currentUser.userId
        return if (issue.isGroupAssigned()) groups[assigneeId]?.users?.any { it.id == userId } == true else assigneeId == userId
    }

    /** Issue [id] as the task server has it now. */
    fun fetchIssueWhenReady(id: Int): Observable<IssueRest> =
        taskRepo.take(1).flatMap { it.getIssue(id) }.map { it.issue }

    fun refreshIssue(id: Int) {
        setLoading(true)
        disposables.add(taskRepo.take(1).flatMap { it.getIssue(id) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val issue = IssueMappers.toDomain(response.issue)
                mOrders[issue.getId()] = issue
                listener?.onIssueRemoved(issue)
                setLoading(false)
            }, { e ->
                Logger2.warn(TAG, "refreshIssue $id: $e")
                setLoading(false)
            }))
    }

    /** Whether the server link is synchronised (ConnectionApi.isConnected tells the local Wi-Fi mode). */
    override fun isConnected(): Boolean =
        IsSynchronisedCheck(AppComponentHolder.component!!.getComponent(ConnectionApi::class.java).connectionInfo)

    /**
     * Closes the loaded tasks titled [query]: a scanned "close" command that names its task by
     * subject (TaskEventListener), as the OFS client's setFilter marks them done.
     */
    override fun setFilter(query: String?) {
        mOrders.values.filter { it.getSubject() == query }.forEach { setPage(it.getId()) }
    }

    /**
     * Closes loaded task [issueId] (gives it the server's first closed state): a scanned "close"
     * command that names its task by id (TaskEventListener), as the OFS client's setPage finishes it.
     */
    override fun setPage(issueId: Int) {
        if (mOrders[issueId] == null) return
        val closed = statuses.firstOrNull { it.isClosed } ?: return
        setStatusMessage(issueId, closed.id, null)
    }

    /**
     * The issues whose parent is [issueId]; 0 gives the issues without a parent.
     */
    override fun getIssues(issueId: Int): Single<List<Issue>> {
        val params = HashMap<String, String>()
        params["limit"] = PAGE_SIZE.toString()
        if (issueId != 0) params["parent_id"] = issueId.toString()
        return taskRepo.take(1)
            .flatMap { it.getIssues(params) }
            .map { response -> response.issues.map { IssueMappers.toDomain(it) } }
            .map { issues ->
                issues.forEach { mOrders[it.getId()] = it }
                issues.filter { it.getParentIssueId() == issueId }
            }
            .firstOrError()
    }

    override fun select(issue: Issue) {
        selectedIds.add(issue.getId())
    }

    override fun clearSelection() {
        selectedIds.clear()
    }

    override fun isSelected(issue: Issue): Boolean = selectedIds.contains(issue.getId())

    override fun stop() {
        disposables.clear()
        listener = null
    }

    /**
     * Uploads the file behind [fileUri] and attaches it to the issue under [displayName] with
     * [text] as its description. A failed upload is told to the user.
     */
    override fun addAttachment(issueId: Int, fileUri: Uri, displayName: String, first: Boolean, amount: Float, text: String?, second: Boolean) {
        val stream = context.contentResolver.openInputStream(fileUri) ?: return
        setLoading(true)
        disposables.add(taskRepo.take(1)
            .flatMap { repo ->
                @Suppress("UNCHECKED_CAST")
                (UploadFileRequest(this, stream)(repo) as Observable<String>)
                    .map(UploadResponseParser::invoke)
                    .map(UploadListBuilder(displayName, context.contentResolver.getType(fileUri) ?: "", text)::invoke)
                    .flatMap { uploads -> repo.updateIssue(issueId, SimpleIssueBody(changeOf(issueId, null, null, uploads))) }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                stream.close()
                val issue = IssueMappers.toDomain(response.issue)
                mOrders[issue.getId()] = issue
                listener?.onIssueRemoved(issue)
                setLoading(false)
            }, { e ->
                setLoading(false)
                UploadErrorHandler(this, stream)(e)
            }))
    }

    override fun formatId(itemId: Int): String = "#$itemId"

    /** Drops the issue from the selection; a note left on it (added to the task) is sent. */
    override fun sendPendingChanges(issueId: Int) {
        selectedIds.remove(issueId)
        if (mOrders[issueId]?.getNotes() != null) saveIssue(issueId)
    }

    override fun refresh() {
        reloadList(true)
    }

    /**
     * Sets the state of issue [issueId] to [statusId], with [text] (for example the position)
     * as its note.
     */
    override fun setStatusMessage(issueId: Int, statusId: Int, text: String?) {
        sendIssue("setStatus $issueId", { listener?.onIssueRemoved(it) }) { it.updateIssue(issueId, SimpleIssueBody(changeOf(issueId, statusId, text, null))) }
    }

    /** A change of one issue: the fields left null stay as they are on the server. */
    private fun changeOf(id: Int, statusId: Int?, notes: String?, uploads: List<Upload>?): SimpleIssue {
        val issue = mOrders[id]
        return SimpleIssue(
            null, null, null, null, issue?.getDoneRatio() ?: 0, null, null, null, null, null, null,
            uploads, statusId ?: issue?.getStatusOrDefaultId() ?: IssueStatuses.NEW.id, notes, null
        )
    }

    override fun getCustomFields2(): List<CustomField> = customFields

    /**
     * Creates [issue] (subject, description, parent, state, notes) on the server, assigned to the
     * signed-in user, its author (the list keeps only the user's tasks); the answer is loaded.
     */
    override fun createIssue(issue: Issue) {
        val parentId = issue.getParentIssueId()
        val change = SimpleIssue(
            issue.getSubject(), if (parentId > 0) parentId else null, currentUser.userId, null, issue.getDoneRatio(),
            null, null, null, null, null, issue.getDescription(), null,
            issue.getStatusOrDefaultId(), issue.getNotes(), null
        )
        sendIssue("createIssue", { listener?.onIssueRemoved(it) }) { it.createIssue(SimpleIssueBody(change)) }
    }

    /**
     * Sends the edited fields of issue [issueId]: progress, state, priority and tracker (by name),
     * the notes and the custom fields. The answer replaces the loaded issue.
     */
    override fun saveIssue(issueId: Int) {
        val issue = mOrders[issueId] ?: return
        val change = SimpleIssue(
            null, null, null, priorities.firstOrNull { it.name == issue.getPriorityName() }?.id, issue.getDoneRatio(),
            null, null, null, null, trackers.firstOrNull { it.name == issue.getTrackerName() }?.id, null, null,
            issue.getStatusOrDefaultId(), issue.getNotes(),
            issue.getCustomFields().map { CustomField(it.getId(), it.getName(), it.getValue(), null, null, null, null, null) }
        )
        sendIssue("saveIssue $issueId", { listener?.onIssueRemoved(it) }) { it.updateIssue(issueId, SimpleIssueBody(change)) }
    }

    override fun getIssue(issueId: Int): Issue? = mOrders[issueId]

    /**
     * Sends one issue request to the task server; the issue it answers with replaces the loaded one
     * and goes to [notify]. A failure is logged under [label] and told to the user.
     */
    private fun sendIssue(label: String, notify: (Issue) -> Unit, request: (TaskManagerRepository) -> Observable<IssueResponse>) {
        setLoading(true)
        disposables.add(taskRepo.take(1)
            .flatMap(request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val issue = IssueMappers.toDomain(response.issue)
                mOrders[issue.getId()] = issue
                notify(issue)
                setLoading(false)
            }, { e ->
                Logger2.warn(TAG, "$label: $e")
                listener?.onMessage(context.getString(R.string.network_not_connected))
                setLoading(false)
            }))
    }

    /** Logs a failed event stream; the stream ends. */
    private object SilentCrashHandlerLambda : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            SilentCrashHandler(e)
        }
    }

    companion object {
        private const val TAG = "NewTaskManagerAdapter"
        private const val PAGE_SIZE = 100

        /** The states of the server, or the default ones until they are loaded. */
        @JvmStatic
        val statuses: MutableList<IssueStatus> = ArrayList(IssueStatuses.ALL)

        /** The same list as [statuses]. */
        @JvmStatic
        val issueStatuses: List<IssueStatus> get() = statuses

        @JvmStatic
        val priorities: MutableList<IssuePriority> = ArrayList()

        @JvmStatic
        val trackers: MutableList<IssueTracker> = ArrayList()

        /** The states shown in ambulance work mode. */
        @JvmStatic
        val ambulanceStatusIds: List<Int> = IssueStatuses.ALL.filter { !it.isClosed }.map { it.id }

        @JvmStatic
        fun getStatusName(statusId: Int?): String? =
            (statuses.firstOrNull { it.id == statusId } ?: IssueStatuses.ALL.firstOrNull { it.id == statusId })?.name
    }
}
