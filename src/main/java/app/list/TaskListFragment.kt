/*
 * Shows one level of a parent/child issue hierarchy in a swipe-to-refresh RecyclerView and hands
 * loading and selection to viewModel.taskListService. onResume binds the fragment as that
 * service's TaskView and starts a load; results come back through showItems, updateItem,
 * removeItem, showError and showText. Each Issue is wrapped in an IssueListItem with a view holder
 * and its menu actions, and the adapter is updated on an io thread; scroll position, highlight and
 * action bar are then fixed up on the main thread. Selection is held in several places at once:
 * the service's selectedId and currentItem, the adapter's highlightedIssue, and atRootList.
 * onCreateView must run before any callback, since mIssueAdapter and mLayoutManager are lateinit.
 */
package app.list

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.di.AppComponentHolder
import multichoice.MultiChoiceDialog
import app.features.FeatureManager
import issue.status.FilterCallback
import issue.status.FilterDialog
import issue.status.FilterOption
import app.issuedetails.EditIssueFragment
import app.issuedetails.IssueDetailsFragment
import app.issues2.IssueListAdapter
import app.issues2.IssueListItem
import app.issues2.InsertIssueCallable
import app.issues2.IssueRefreshSubscriber
import app.issues2.RefreshAfterUpdateCallback
import app.issues2.RefreshIfPendingCallback
import app.issues2.RemoveIssueByIdCallable
import app.issues.CustomFieldItem
import app.issues.Issue
import app.messages2.RefreshIssuesTask
import app.context.FeatureMenuItems
import com.google.android.exoplayer2.metadata.id3.ActionDispatcher
import app.presenter.TaskView
import settings.Settings
import app.taskmanager2.NewTaskManagerAdapter
import app.taskmanager2.TaskManagerFeature
import ui2.LastItemSkippingDivider
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.CustomField
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.app.main.view.BaseFragment
import app.context.ActionBarController
import app.context.Refreshable
import app.context.FeatureMenuItem
import app.context.FragmentNavExtras
import app.context.MenuActionRunnable
import app.context.ActivityBridge as OnActionCallback
import com.norvivex.flex.features.signature.SignatureListener
import com.norvivex.flex.novatek.R
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.functions.Functions
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.functions.Consumer

class TaskListFragment : BaseFragment(),
    SwipeRefreshLayout.OnRefreshListener,
    TaskView {

    /**
     * Looked up from FeatureManager in onCreateView; every later access goes through ?. so a
     * missing feature turns those calls into no-ops.
     */
    var viewModel: TaskManagerFeature? = null

    /**
     * Stays null when the host reports no action bar, and is set back to null in onDestroyView.
     */
    var actionMenu: ActionBarController? = null
    /**
     * Reading this before onCreateView throws UninitializedPropertyAccessException, which includes
     * the Refreshable that onAttach registers.
     */
    lateinit var mIssueAdapter: IssueListAdapter
    var issueList: RecyclerView? = null
    lateinit var mLayoutManager: LinearLayoutManager
    var filterDialog: FilterDialog? = null
    var refreshLayout: SwipeRefreshLayout? = null
    var actionCallback: OnActionCallback? = null
    /**
     * Kept so the first showItems after recreation can restore the "manager" scroll position that
     * onSaveInstanceState wrote.
     */
    var savedState: Bundle? = null
    /**
     * The Refreshable registered in onAttach reports this through isReady. scrollToIssue sets it
     * false, clearSelection sets it true when there is no current item, and showItems sets it from
     * the current item's id.
     */
    var atRootList = true
    /**
     * showFilterDialog sets this true; onPrepareOptionsMenu uses it to pick the selected or the
     * plain sort icon.
     */
    var sortActive = false

    /**
     * Chooses the green_3 tint over green_5 for the new-task menu icon.
     */
    var highlighted: Boolean = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without this call the options-menu callbacks below are not invoked for the fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.feature_emc, menu)
    }

    /**
     * Builds the list for the level of the service's current item, after first applying any
     * "id_changed_task" argument. It then sets up the action bar controller and, inside a subtask
     * level, shows that level's header.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState:
    Bundle?): View {
        this.savedState = savedInstanceState
        val view = inflater.inflate(R.layout.order_list, container, false)
        this.refreshLayout = view.findViewById(R.id.swipeRefresh)
        refreshLayout?.setOnRefreshListener(this)
        val featureManager = AppComponentHolder.getModule(FeatureManager::class.java)
        viewModel = featureManager.getFeature(TaskManagerFeature::class.java)
        this.issueList = view.findViewById<View>(R.id.emc_task_list) as RecyclerView

        val args = arguments
        if (args != null) {
            // Select the task passed in the arguments and open the level it belongs to
            if (args.containsKey("id_changed_task")) {
                val taskController = viewModel?.getTaskClient()
                val changedIssue = taskController?.getIssue(args.getInt("id_changed_task"))
                // A task that cannot be found yields parent 0, so selectItem(0) opens the root
                // level.
                val changedParentId = changedIssue?.getParentIssueId() ?: 0
                if (changedIssue != null) {
                    viewModel?.taskListService?.selectedId = changedIssue.getId()
                }
                viewModel?.taskListService?.selectItem(changedParentId)
            }
            // Arguments are cleared so that a later onCreateView for the same fragment does not
            // select the same task again.
            arguments?.clear()
        }

        val currentTask = viewModel?.taskListService?.currentItem
        // The adapter is built for this level; 0 stands for the root list.
        val parentId = currentTask?.getId() ?: 0

        val callbacks = IssueListCallbacks(this)
        val adapter = IssueListAdapter(callbacks, parentId, viewModel)
        this.mIssueAdapter = adapter
        issueList?.setAdapter(adapter)

        val divider = LastItemSkippingDivider(requireContext(), R.drawable.user_profile_divider)
        issueList?.addItemDecoration(divider)

        this.mLayoutManager = LinearLayoutManager(this.context)
        issueList?.setLayoutManager(mLayoutManager)
        val animator = issueList!!.getItemAnimator() as SimpleItemAnimator
        // Turning change animations off stops rows from cross-fading each time the adapter reports
        // an item change.
        animator.supportsChangeAnimations = false

        // Listeners get only a weak reference, so they do not keep the activity alive.
        val hostRef = WeakReference<FragmentActivity>(this.activity)
        val host = this.activity
        // The host activity must implement ActivityBridge, which is imported here as
        // OnActionCallback; otherwise view creation fails.
        if (host !is OnActionCallback) {
            throw IllegalStateException("Parent activity does not implement 'OnActionCallback'")
        }
        var controller: ActionBarController? = null
        val activity = this.activity
        val actionHost = activity as OnActionCallback
        // With no action bar, controller stays null and every actionMenu?. call in this class does
        // nothing.
        if (actionHost.hasActionBar()) {
            val compatActivity = this.activity as AppCompatActivity
            val statusListener = ForwardingStatusListener(hostRef, this)
            val backListener = BackPressListener(this, hostRef)
            controller = ActionBarController(compatActivity, statusListener, backListener)
        }
        this.actionMenu = controller
        controller?.enabled = false
        val taskListService = viewModel?.taskListService
        val currentIssue = taskListService?.currentItem
        // Inside a subtask level, the header for the parent item is shown 50 ms later through
        // showIssueDialog.
        if (currentIssue != null) {
            showIssueDialog(currentIssue, currentIssue.getSubject())
        }
        return view
    }

    fun showRefreshing() {
        refreshLayout?.setRefreshing(true)
        // Passes false, whereas the swipe gesture in onRefresh passes true.
        viewModel?.taskListService?.loadTaskList(false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException before onCreateView's clearer check can run if the
        // activity lacks the interface.
        actionCallback = activity as OnActionCallback
        actionCallback?.addHandler(object : Refreshable {
            override fun isReady(): Boolean {
                return atRootList
            }

            override fun refresh() {
                // A back or refresh request first clears an active highlight; only when nothing is
                // highlighted does it go up a level through reloadIssues.
                if (mIssueAdapter.highlightedIssue != null) {
                    mIssueAdapter.clearHighlight()
                    clearSelection()
                } else {
                    reloadIssues()
                }
            }
        })
    }

    /**
     * Moves up one level. For a current item with id 12 and parent 4: selectedId becomes 12, the
     * adapter switches to mode 4 with empty lists, the status filter for 4 is applied,
     * selectItem(4) runs, and a load starts. When the new items arrive, showItems finds id 12 and
     * highlights and scrolls to it. At the root, taskId is 0 and no header is shown.
     */
    fun reloadIssues() {
        val taskListService = viewModel?.taskListService
        var currentTask = taskListService?.currentItem
        // The initial -1 is always overwritten by one of the two branches below.
        var taskId = -1
        if (currentTask == null) {
            taskId = 0
        } else {
            taskId = currentTask.getParentIssueId()
        }
        if (currentTask != null) {
            viewModel?.taskListService?.selectedId = currentTask.getId()
        }
        mIssueAdapter.highlightedIssue = null
        mIssueAdapter.mode = taskId
        mIssueAdapter.mFilteredIssues.clear()
        mIssueAdapter.mIssues.clear()
        mIssueAdapter.notifyDataSetChanged()
        if (taskListService != null) {
            val relatedIds = taskListService.getRelatedIds(taskId)
            mIssueAdapter.filterByStatuses(relatedIds)
        }
        viewModel?.taskListService?.selectItem(taskId)
        showRefreshing()
        if (taskId > 0) {
            showIssueDialog(currentTask, currentTask?.getSubject())
        }
    }

    /**
     * Marks the list as no longer at root, records the match as selected, and posts
     * MenuActionRunnable after 50 ms. It then scrolls the matching row to the top of the viewport.
     */
    fun scrollToIssue(taskId: Int) {
        atRootList = false
        val adapter = mIssueAdapter
        val matchingItem = adapter.findIssueById(taskId)
        if (matchingItem != null) {
            val issue = matchingItem.issue
            if (issue != null) {
                val matchId = issue.getId()
                viewModel?.taskListService?.selectedId = matchId
                Handler().postDelayed(MenuActionRunnable(this, issue, matchingItem, 1), 50L)
                // The row position is looked up in mFilteredIssues, which is the list the adapter
                // shows, by comparing ids; rows without an issue get -1 and never match.
                val matchId2 = if (matchingItem.issue != null) matchingItem.issue!!.getId() else -1
                val visibleItems = adapter.mFilteredIssues
                var foundItem: IssueListItem? = null
                for (item in visibleItems) {
                    val itemId = if (item.issue != null) item.issue!!.getId() else -1
                    if (itemId == matchId2 && matchId2 != -1) {
                        foundItem = item
                        break
                    }
                }
                val position = visibleItems.indexOf(foundItem)
                mLayoutManager.scrollToPositionWithOffset(position, 0)
            }
        }
    }

    /**
     * Returns null when the fragment has no context or activity, and callers then skip that issue.
     * The row is inflated with issueList as parent, so it gets RecyclerView layout params, but it
     * is not attached.
     */
    fun createIssueHolder(issue: Issue): IssueViewHolder? {
        val ctx = context ?: return null
        val inflater = LayoutInflater.from(ctx)
        val itemView = inflater?.inflate(R.layout.order_details, issueList, false) ?: return null
        val activity = activity ?: return null
        val callback = SelectionController()
        return IssueViewHolder(activity, itemView, callback, issue)
    }

    /**
     * Creates a menu entry that opens EditIssueFragment, using arguments built by the service for
     * this issue.
     */
    fun createEditAction(issue: Issue): FeatureMenuItem {
        val editFragmentName = EditIssueFragment::class.java.getName()
        val editArgs = viewModel?.taskListService?.createArguments(issue)
        return FeatureMenuItems.createNavigationItem(
            R.string.edit_issue,
            R.drawable.ic_task_edit,
            500,
            false,
            FragmentNavExtras(editFragmentName, editArgs, true, false),
            TaskManagerFeature::class.java,
            ActionDispatcher.CHANNEL_CLOSER
        )
    }

    /**
     * Builds the per-issue menu. For example, in ENHANCED_FLOOR mode a leaf issue with status 2
     * that implements SignatureListener gets details and signature but not change-status, because
     * that needs status 1. The show-subtasks entry depends only on children, even when there is no
     * task client.
     */
    fun buildIssueActions(issue: Issue): ArrayList<FeatureMenuItem> {
        val actions = ArrayList<FeatureMenuItem>()
        val taskController = viewModel?.getTaskClient()
        if (taskController != null) {
            val settings = SettingsStore(requireContext())
            // Outside ENHANCED_FLOOR mode change-status is always offered; in that mode it is
            // offered only for a leaf issue with status 1.
            if (settings.getTaskManagerEnhancedMode() != Settings.TaskManagerMode.ENHANCED_FLOOR
                || (issue.getChildrenIds().isEmpty() && issue.getStatusId() == 1)
            ) {
                val changeStatusAction = FeatureMenuItems.createDispatcherItem(
                    R.string.feature_emc_change_status,
                    R.drawable.ic_change_task_status,
                    500,
                    false,
                    TaskManagerFeature::class.java,
                    StatusChangeAction(this, issue)
                )
                actions.add(changeStatusAction)
            }

            val detailsFragmentName = IssueDetailsFragment::class.java.getName()
            var detailsArgs: Bundle? = null
            // Without a service the details entry is still added, but with null arguments.
            if (viewModel?.taskListService != null) {
                detailsArgs = Bundle()
                detailsArgs.putInt("id_issue", issue.getId())
                // Putting the id in the tag, e.g. "…IssueDetailsFragment_id_42", gives each
                // issue's details screen its own tag.
                val tag = IssueDetailsFragment::class.java.getName() + "_id_" + issue.getId()
                detailsArgs.putString("tag", tag)
            }
            val detailsAction = FeatureMenuItems.createNavigationItem(
                R.string.show_details_task,
                R.drawable.ic_detail_task,
                500,
                false,
                FragmentNavExtras(detailsFragmentName, detailsArgs, true, false),
                TaskManagerFeature::class.java,
                ActionDispatcher.CHANNEL_CLOSER
            )
            actions.add(detailsAction)

            // Signature is offered only for issues that implement SignatureListener, are not in
            // status 5 or 3, and have no children. In ENHANCED_FLOOR mode the status must also be
            // 2.
            if (issue is SignatureListener
                && issue.getStatusId() != 5
                && issue.getStatusId() != 3
            ) {
                val hasChildren = !(issue.getChildrenIds() == null) && !issue.getChildrenIds().isEmpty()
                if (!hasChildren && (SettingsStore(requireContext()).getTaskManagerEnhancedMode() != Settings.TaskManagerMode.ENHANCED_FLOOR || issue.getStatusId() == 2)) {
                    val signatureAction = FeatureMenuItems.createCallbackItem(
                        R.string.feature_signature_title,
                        R.drawable.selector_action_signature,
                        true,
                        TaskManagerFeature::class.java,
                        SignatureOrCopyAction(issue, 0)
                    )
                    actions.add(signatureAction)
                }
            }
        }

        if (issue.getChildrenIds() != null && !issue.getChildrenIds().isEmpty()) {
            val showChildrenAction = FeatureMenuItems.createCallbackItem(
                R.string.subtasks_show,
                R.drawable.ic_task_with_child_active,
                false,
                TaskManagerFeature::class.java,
                IssueSelectionCallback(this, issue)
            )
            actions.add(showChildrenAction)
        }
        return actions
    }

    /**
     * Outside ENHANCED_FLOOR mode the answer is true at once. Otherwise it is true only when some
     * field matches a CustomField by id whose _visible and _editable are both the string "true",
     * and whose name does not start with "grut_". For example, field 7 named "floor" with a
     * visible, editable match returns true; the same field named "grut_x" is skipped.
     */
    fun canEditFields(fields: Collection<CustomFieldItem>?): Boolean {
        val ctx = context
        if (ctx != null && SettingsStore(ctx).getTaskManagerEnhancedMode() != Settings.TaskManagerMode.ENHANCED_FLOOR) {
            return true
        }
        // This check is also reached when there is no context, because the mode test is skipped in
        // that case.
        if (fields == null || fields.isEmpty()) {
            return false
        }

        for (field in fields) {
            var matchingField: CustomField? = null
            val customFields = viewModel?.getTaskClient()?.getCustomFields2()
            if (customFields != null) {
                for (customField in customFields) {
                    if (customField._id == field.getId()) {
                        matchingField = customField
                        break
                    }
                }
            }
            val isVisible = matchingField?._visible == "true"
            val isEditable = matchingField?._editable == "true"
            val name = field.getName()
            if (name != null && !name.startsWith("grut_", false) && isVisible && isEditable) {
                return true
            }
        }
        return false
    }

    /**
     * After the selected id is dropped, a subtask level shows its parent's header again; at the
     * root the action bar is reset and atRootList is restored.
     */
    fun clearSelection() {
        viewModel?.taskListService?.selectedId = -1
        val currentTask = viewModel?.taskListService?.currentItem
        if (currentTask != null) {
            showIssueDialog(currentTask, currentTask.getSubject())
        } else {
            actionMenu?.reset()
            atRootList = true
        }
    }

    override fun onRefresh() {
        refreshLayout?.setRefreshing(true)
        viewModel?.taskListService?.loadTaskList(true)
    }

    /**
     * getString needs an attached fragment, so the toast is shown only while a context exists; the
     * spinner is stopped either way.
     */
    override fun showError(error: Int) {
        refreshLayout?.setRefreshing(false)
        if (this.context != null) {
            Toast.makeText(context, this.getString(error), Toast.LENGTH_LONG).show()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Both items are looked up before new_task may be removed, so newTaskItem keeps its
        // reference and its listener and tint are still set after removal.
        val newTaskItem = menu.findItem(R.id.new_task)
        val filterItem = menu.findItem(R.id.set_filters)
        val ctx = this.context
        if (ctx != null && SettingsStore(ctx).getTaskManagerEnhancedMode() == Settings.TaskManagerMode.ENHANCED_FLOOR) {
            menu.removeItem(R.id.new_task)
        }
        newTaskItem?.setOnMenuItemClickListener(NewIssueMenuListener(this))
        filterItem?.setOnMenuItemClickListener(OptionsMenuClickListener(this))
        if (sortActive) {
            filterItem?.setIcon(R.drawable.ic_task_sort_selected)
        } else {
            filterItem?.setIcon(R.drawable.ic_task_sort)
        }
        val context = this.context ?: return
        if (newTaskItem != null) {
            val icon = newTaskItem.icon
            if (highlighted) {
                if (icon != null) {
                    // mutate() gives this icon its own state, so the tint does not spread to other
                    // users of the same drawable.
                    val mutatedIcon = icon.mutate()
                    if (mutatedIcon != null) {
                        val color = ContextCompat.getColor(context, R.color.green_3)
                        mutatedIcon.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN)
                    }
                }
            } else if (icon != null) {
                val mutatedIcon = icon.mutate()
                if (mutatedIcon != null) {
                    val color = ContextCompat.getColor(context, R.color.green_5)
                    mutatedIcon.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN)
                }
            }
            newTaskItem.setIcon(icon)
        }
    }

    /**
     * Drops a task from the adapter on an io thread; IssueRefreshSubscriber handles the result on
     * the main thread. When the removed task is the highlighted one, the filter dialog is closed,
     * the highlight is cleared, and the header falls back to the current level's item (id > 0) or
     * the action bar is reset.
     */
    override fun removeItem(taskId: Int) {
        val isSelected = mIssueAdapter.highlightedIssue?.issue?.getId() == taskId
        if (isSelected) {
            filterDialog?.dismiss()
            filterDialog = null
        }
        val adapter = mIssueAdapter
        Single.fromCallable(RemoveIssueByIdCallable(adapter, taskId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(IssueRefreshSubscriber(adapter))
        val stillSelected = mIssueAdapter.highlightedIssue?.issue?.getId() == taskId
        if (!stillSelected) {
            return
        }
        mIssueAdapter.highlightedIssue = null
        val currentTask = viewModel?.taskListService?.currentItem
        if ((if (currentTask != null) currentTask.getId() else 0) > 0) {
            showIssueDialog(currentTask, currentTask?.getSubject())
        } else {
            actionMenu?.reset()
        }
    }

    override fun onResume() {
        super.onResume()
        // Binding here pairs with unbindView in onPause, so service results arrive only while the
        // fragment is resumed.
        viewModel?.taskListService?.bindView(this)
        viewModel?.launchTaskActivity(context)
        refreshLayout?.setRefreshing(true)
        viewModel?.taskListService?.loadTaskList(false)
    }

    override fun onStop() {
        // The dialog is closed and dropped so it does not outlive the visible fragment.
        filterDialog?.dismiss()
        filterDialog = null
        super.onStop()
    }

    override fun showText(error: String?) {
        refreshLayout?.setRefreshing(false)
        val ctx = this.context
        Toast.makeText(ctx, error, Toast.LENGTH_LONG).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        actionMenu?.hide()
        // Unlike release(), this also nulls actionMenu, because the controller was built for the
        // view being destroyed.
        actionMenu?.release()
        actionMenu = null
        // Unhooks the adapter from the destroyed RecyclerView.
        issueList?.setAdapter(null)
    }

    override fun onDetach() {
        // Passes null in place of the Refreshable registered in onAttach.
        this.actionCallback?.addHandler(null)
        super.onDetach()
    }

    override fun onPause() {
        if (viewModel?.taskListService != null) {
            viewModel?.taskListService?.unbindView()
        }
        super.onPause()
    }

    /**
     * Only the scroll position is saved; showItems restores it once the list has loaded.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when no row is laid
        // out, and that -1 is what gets stored.
        val position = mLayoutManager.findFirstVisibleItemPosition()
        outState.putInt("manager", position)
    }

    override fun release() {
        actionMenu?.hide()
        actionMenu?.release()
    }

    /**
     * Builds a fresh item and inserts it off the main thread. InsertIssueCallable and
     * RefreshIfPendingCallback share the AtomicBoolean. On the main thread a true result rebuilds
     * the action bar when the item is the highlighted one, and a false result clears that
     * selection. Errors go to RxJava's global handler through ON_ERROR_MISSING.
     */
    override fun updateItem(issue: Issue?) {
        if (issue == null) return
        val newHolder = createIssueHolder(issue) ?: return
        val newActions = buildIssueActions(issue)
        val newItem = IssueListItem(issue, newHolder, newActions)

        val adapter = mIssueAdapter
        val changed = AtomicBoolean(false)
        val updateCallable = InsertIssueCallable(adapter, changed, newItem)
        val taskSingle = SingleFromCallable(updateCallable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val resultHandler = RefreshIfPendingCallback(changed, adapter)
        val resultSingle = SingleDoOnSuccess(taskSingle, Consumer<Boolean> { resultHandler(it) })

        val onUpdated: (Boolean?) -> Unit = { isChanged ->
            val itemId = newItem.issue?.getId() ?: -1
            val selectedItem = mIssueAdapter.highlightedIssue
            val selectedId = selectedItem?.issue?.getId() ?: -1
            if (isChanged!!) {
                // Comparing ids rather than objects matters here because newItem is a new instance
                // that replaces the highlighted one.
                if (itemId == selectedId && selectedId != -1) {
                    filterDialog?.dismiss()
                    filterDialog = null
                    actionMenu?.reset()
                    actionMenu?.hide()
                    actionMenu?.setActionsProvider(ListProviderAdapter(newItem))
                    actionMenu?.showFor(newItem.issue, "")
                }
            } else if (itemId == selectedId && selectedId != -1) {
                clearSelection()
                mIssueAdapter.highlightedIssue = null
            }
        }
        resultSingle.subscribe(ConsumerSingleObserver(Consumer<Boolean> { onUpdated(it) }, Functions.ON_ERROR_MISSING))
    }

    /**
     * A null list is ignored completely, including the spinner. Issues that get no view holder are
     * dropped. The status filter for the current level is set before the adapter's items are
     * replaced on an io thread. RefreshAfterUpdateCallback runs first, then onSuccess restores the
     * saved scroll, updates atRootList and re-highlights the selected id.
     */
    override fun showItems(list: List<Issue?>?) {
        if (list != null) {
            val items = ArrayList<IssueListItem>()
            for (issue in list.filterNotNull()) {
                val holder = createIssueHolder(issue)
                if (holder != null) {
                    items.add(IssueListItem(issue, holder, buildIssueActions(issue)))
                }
            }
            refreshLayout?.setRefreshing(false)
            val presenter = viewModel?.taskListService
            if (presenter != null) {
                val currentTask = presenter.currentItem
                val statusFilter = presenter.getRelatedIds(currentTask?.getId() ?: 0)
                mIssueAdapter.filterByStatuses(statusFilter)
            }
            val adapter = mIssueAdapter
            val itemsSingle = SingleFromCallable(RefreshIssuesTask(adapter, items)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            val resultHandler = RefreshAfterUpdateCallback(adapter)
            SingleDoOnSuccess(itemsSingle, Consumer<Boolean> { resultHandler(it) }).subscribe(object : DisposableSingleObserver<Boolean>() {
                override fun onSuccess(result: Boolean) {
                    val state = savedState
                    if (state != null && state.containsKey("manager")) {
                        val position = savedState!!.getInt("manager")
                        mLayoutManager.scrollToPositionWithOffset(position, 0)
                        // The key is removed so later loads do not jump back to the saved
                        // position.
                        savedState?.remove("manager")
                    }
                    val taskListService = viewModel?.taskListService
                    if (taskListService != null) {
                        val currentTask = taskListService.currentItem
                        if (currentTask != null) {
                            // Task id 0 counts as the root list; the back listener reports this
                            // value through isReady.
                            atRootList = currentTask.getId() == 0
                        }
                        val listAdapter = mIssueAdapter
                        val selectedId = taskListService.selectedId
                        // Only rows that pass the filter are searched; a selected id that is
                        // filtered out clears the highlight instead.
                        val selectedItem = listAdapter.mFilteredIssues.firstOrNull {
                            it.issue != null && selectedId == it.issue!!.getId()
                        }
                        if (selectedItem != null && selectedItem.issue != null) {
                            listAdapter.highlightedIssue = selectedItem
                            listAdapter.notifyDataSetChanged()
                        }
                        if (selectedItem != null) {
                            scrollToIssue(taskListService.selectedId)
                            return
                        }
                        mIssueAdapter.highlightedIssue = null
                    }
                }

                // A failed refresh is ignored here: there is no toast, and the spinner has already
                // been stopped above.
                override fun onError(e: Throwable) {
                }
            })
        }
    }

    /**
     * Opens a multi-choice dialog of all statuses, with those in the current level's related ids
     * pre-checked. For statuses 1, 2 and 3 with related [2], the options are (1, off), (2, on),
     * (3, off). It also marks sorting as active and invalidates the menu so the selected sort icon
     * appears.
     */
    fun showFilterDialog() {
        val taskListService = viewModel?.taskListService
        val currentTask = taskListService?.currentItem
        val currentTaskId = if (currentTask != null) currentTask.getId() else 0
        val isRootLevel = currentTaskId == 0

        val currentStatuses = taskListService?.getRelatedIds(currentTaskId) ?: ArrayList<Int>()
        sortActive = true
        activity?.invalidateOptionsMenu()

        val context = this.requireContext()
        val allStatuses = NewTaskManagerAdapter.statuses
        val onClose = InvalidateMenuLambda(this)
        val onStatusFilter = StatusFilterLambda(this, currentTaskId)

        val mappedOptions = ArrayList<FilterOption>(allStatuses.size)
        for (status in allStatuses) {
            val statusId = status.id
            val isActive = currentStatuses.contains(statusId)
            val option = FilterOption(statusId, isActive, status.name)
            mappedOptions.add(option)
        }

        // The title reads task filter at the root level and subtask filter inside a parent.
        val titleResId = if (isRootLevel) {
            R.string.task_filter
        } else {
            R.string.subtask_filter
        }

        val callback = FilterCallback(onStatusFilter)
        val dialog = MultiChoiceDialog(context, titleResId, mappedOptions, onClose, callback)
        dialog.show()
    }

    fun showIssueDialog(issue: Any?, title: String?) {
        // The no-argument Handler posts to the calling thread's Looper, so ItemUpdateTask runs
        // about 50 ms later on that same thread.
        Handler().postDelayed(ItemUpdateTask(this, issue, title), 50L)
    }

    /**
     * Each createIssueHolder call creates a new instance and passes it to the view holder.
     */
    class SelectionController : DetailsFactory

    companion object {
        /** The arguments of the list opened at the level of [parentId]; [tag] names the list. */
        @JvmStatic
        fun args(tag: String, parentId: Int): Bundle = Bundle().apply {
            putString("tag", tag)
            putInt("parent_id", parentId)
        }
    }
}
