/*
 * Presents issues to a bound TaskView. loadTaskList fetches the children of currentItem from the
 * TaskController that repositoryProvider supplies on each call, caches them per parent id in
 * itemsByGroup and shows them, answering later calls from the cache unless a reload is forced.
 * IssueListener callbacks keep that cache and the view in step with issues changed elsewhere. View
 * calls are skipped while no view is bound, and helpers build fragment arguments and label, format
 * and order custom fields.
 */
package app.presenter

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.analytics.AutoTagLogger
import app.issues.CustomFieldItem
import app.issues.Issue
import app.taskmanager2.IssueListener
import app.taskmanager2.TaskController
import app.util.ObservableLogger
import app.util.BaseCallPresenter
import com.norvivex.flex.novatek.R
import io.reactivex.internal.observers.ConsumerSingleObserver
import java.util.Collections
import java.util.concurrent.TimeUnit
import app.issuedetails.IssueDetailsFragment
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

@SuppressLint("UseSparseArrays")
class TaskPresenter(private val repositoryProvider: () -> TaskController?) : IssueListener, BaseCallPresenter() {

    var view: TaskView? = null
    /**
     * Cached issue lists keyed by the id of the issue whose children they are, with 0 for the root
     * list.
     */
    private val itemsByGroup = HashMap<Int, ArrayList<Issue>>()
    private val ticker = Observable.interval(30L, TimeUnit.SECONDS)
    val relatedIds = HashMap<Int, List<Int>>()
    var currentItem: Issue? = null
    var selectedId = -1

    /**
     * Drops every cached copy with this id from all groups and removes it from the view, then
     * clears the selection if it was selected.
     */
    override fun onIssueAdded(issue: Issue?) {
        issue ?: return
        val id = issue.getId()
        view?.removeItem(id)

        itemsByGroup.entries.forEach { store ->
            val found = store.value.firstOrNull { it?.getId() == issue.getId() }
            if (found != null) { store.value.remove(found) }
        }

        if (selectedId == issue.getId()) {
            selectedId = -1
        }
    }

    override fun onIssueRemoved(issue: Issue?) {
        if (issue == null) return
        if (issue.getId() == selectedId) {
            selectedId = issue.getId()
        }
        view?.updateItem(issue)

        val id = issue.getParentIssueId()

        val controller = repositoryProvider.invoke()
        // Issues the controller reports as selected go under group 0; others go under their parent
        // issue id.
        var groupId = if (controller?.isSelected(issue) == true) 0 else id

        // Drop stale copies that are filed under a different group
        itemsByGroup.entries.forEach { store ->
            val item = store.value.firstOrNull { it?.getId() == issue.getId() }
            if (item != null && (item.getParentIssueId() != issue.getParentIssueId())) {
                store.value.remove(item)
            }
        }

        // Only a group already cached receives the issue, replacing any copy with the same id;
        // uncached groups get it on their next fetch.
        if (itemsByGroup.containsKey(groupId)) {
            itemsByGroup[groupId]?.firstOrNull { it.getId() == issue.getId() }?.let { item ->
                itemsByGroup[groupId]?.remove(item)
            }
            itemsByGroup[groupId]?.add(issue)
        }
    }

    override fun onMessage(message: String?) {
        message ?: return
        view?.showText(message)
    }

    override fun init() {
        AutoTagLogger.debug { "init" }
        super.init()
    }

    override fun stop() {
        super.stop()
        view?.release()
    }

    fun bindView(view: TaskView) {
        AutoTagLogger.debug { "bindView" }
        this.view = view
    }

    fun unbindView() {
        AutoTagLogger.debug { "unbindView" }
        this.view = null
    }

    fun getRelatedIds(id: Int): List<Int> {
        // An absent or null entry yields a new empty list that is not stored.
        return if (relatedIds.containsKey(id) && relatedIds[id] != null) relatedIds[id]!!
        else ArrayList()
    }

    fun createArguments(order: Issue): Bundle {
        val extras = Bundle()
        extras.putInt("id_issue", order.getId())
        // Tag combines the fragment class name with the id, e.g. "…IssueDetailsFragment_id_42".
        extras.putString("tag", IssueDetailsFragment::class.java.name + "_id_" + order.getId())
        return extras
    }

    fun getFieldLabel(activity: FragmentActivity, field: CustomFieldItem): String? {
        val name = field.getName()
        // Names containing "grut" are looked up as string resource names; getIdentifier returns 0
        // for no match and getString then throws, so the catch falls back to the raw name.
        return if (name?.contains("grut") == true) {
            try {
                val identifier = activity.resources.getIdentifier(
                        field.getName(), "string", activity.packageName)
                activity.getString(identifier)
            } catch (ex: Exception) {
                field.getName()
            }
        } else {
            field.getName()
        }
    }

    fun getAddressTypeText(activity: FragmentActivity, field: CustomFieldItem): String? {
        return if (field.getName() == "grut_adresstyp") {
            // Codes 0, 1, 2 and 9 map to localized strings; any other value, null included, is
            // returned unchanged.
            when (field.getValue()) {
                "0" -> activity.getString(R.string.grut_adresstyp_0)
                "1" -> activity.getString(R.string.grut_adresstyp_1)
                "2" -> activity.getString(R.string.grut_adresstyp_2)
                "9" -> activity.getString(R.string.grut_adresstyp_9)
                else -> field.getValue()
            }
        } else {
            field.getValue()
        }
    }

    fun sortFields(fields: Collection<CustomFieldItem>): List<CustomFieldItem> {
        val list = ArrayList(fields)
        // Sorts a copy by ascending field id, leaving the input collection untouched.
        Collections.sort(list, FunctionComparator(ID_ORDER))
        return list
    }

    fun loadTaskList(forceReload: Boolean) {
        val item = currentItem
        val id = item?.getId() ?: 0

        AutoTagLogger.debug { "getTaskList rid=$id" }

        // With no current item the key is 0; the controller is asked only when forced or when this
        // key is not cached yet.
        if (forceReload || !itemsByGroup.containsKey(id)) {
            // Without a controller nothing is loaded and no error is shown.
            val controller = repositoryProvider.invoke() ?: return

            if (controller.isConnected == true) {
                // Requests only while a view is bound; that view is captured as v and still
                // receives the result if unbound before the reply.
                view?.let { v ->
                    controller.getIssues(id)
                            ?.let { ObservableLogger.SingleLogger<List<Issue>>("MainTasksPresenter", "getTaskList").apply(it) as Single<List<Issue>> }
                            ?.observeOn(AndroidSchedulers.mainThread())
                            ?.subscribe(ConsumerSingleObserver<List<Issue>>({ issues ->
                                AutoTagLogger.debug { "getTaskList subscribe" }
                                // The cached list is created once and then refilled in place.
                                if (!itemsByGroup.containsKey(id)) {
                                    itemsByGroup[id] = ArrayList()
                                }
                                itemsByGroup[id]?.clear()
                                itemsByGroup[id]?.addAll(issues)
                                v.showItems(issues)
                            }, { throwable ->
                                throwable.printStackTrace()
                                AutoTagLogger.error { "getTaskList failed: $throwable" }
                                // Only a NullPointerException reaches the user as a download
                                // error; other failures are just logged.
                                if (throwable is NullPointerException) {
                                    v.showError(R.string.error_download_project)
                                }
                            }))
                }
            } else {
                view?.showError(R.string.network_not_connected)
            }
        } else {
            view?.showItems(itemsByGroup[id])
        }
    }

    fun selectItem(itemId: Int) {
        val controller = repositoryProvider.invoke()
        // Sets the parent whose children the next loadTaskList fetches; null when no controller is
        // available.
        currentItem = controller?.getIssue(itemId)
    }

    companion object {
        @JvmField
        val ID_ORDER = { field1: CustomFieldItem, field2: CustomFieldItem ->
            val result = (field1.getId() - field2.getId())
            result
        }
    }
}
