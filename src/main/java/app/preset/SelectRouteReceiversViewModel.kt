package app.preset

import app.alert.AlertService
import app.alert.CommunicationPresetType
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.diff2.BaseViewModel
import app.diff2.SchedulerProvider
import app.fileio.UserNameProvider
import app.model2.getRlRt
import app.provider.UserManager
import app.ui.presets.PresetTitleGenerator
import com.norvivex.flex.SettingsStore
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import selection.SelectionState
import shortlist.ShortlistSource
import ui.category.ListCategory
import ui.category.ListCategoryItem
import java.util.concurrent.TimeUnit

/**
 * Receivers of a route preset: the users that drive a route ("rl_rt"), listed under one category
 * per route. Tapping a user or a whole route selects receivers; the toolbar then starts or saves
 * the preset with the selected users (PresetMenuHandler).
 */
class SelectRouteReceiversViewModel(
    val presetType: CommunicationPresetType,
    val presetId: Int,
    private val userManager: UserManager,
    private val settings: SettingsStore,
    val routeSource: PresetTitleGenerator,
    private val userNameProvider: UserNameProvider,
    shortlistSource: ShortlistSource,
    val presetStore: AlertService,
    schedulers: SchedulerProvider
) : BaseViewModel() {

    companion object {
        /** Label of a receiver with no route ("rl_rt"); read by SelectorFunctionAdapter / ActionSwitchAdapter (kind 8 / 7). */
        const val routeNotAssignedLabel: String = "-"
    }

    /** One screen state: the receiver rows (each under its route), the search and the selection. */
    data class State(
        val items: List<RouteReceiverItem> = emptyList(),
        val searchQuery: String = "",
        val searchViewActive: Boolean = false,
        val hasSelection: Boolean = false
    )

    private val searchQuerySubject = BehaviorSubject.createDefault("")

    private val selectedUserIds = BehaviorSubject.createDefault(emptySet<Int>())

    /** Routes whose receivers are shown. */
    private val expandedRoutes = BehaviorSubject.createDefault(emptySet<String>())

    val stateSubject: BehaviorSubject<State> = BehaviorSubject.createDefault(State())

    val stateObservable: Observable<State> = stateSubject.observeOn(schedulers.mainThread())

    init {
        disposables.add(
            Observable.combineLatest(
                selectedUserIds,
                expandedRoutes,
                searchQuerySubject.debounce(300, TimeUnit.MILLISECONDS)
            ) { selected: Set<Int>, expanded: Set<String>, query: String ->
                // Users without a route are no route receivers.
                val users = userManager.visibleUsers.filter { user ->
                    !user.getRlRt().isNullOrBlank() && (query.isBlank() ||
                        user.name.contains(query, true) ||
                        user.getRlRt()!!.contains(query, true))
                }
                val categories = users.map { it.getRlRt()!! }.distinct().sorted()
                    .mapIndexed(RouteSelectionMapper(expanded))
                    .associateBy { it.stringValue }
                val items = users.map { user ->
                    RouteReceiverItem(
                        user.userId,
                        user.name,
                        selected.contains(user.userId),
                        listOf(categories.getValue(user.getRlRt()!!))
                    )
                }
                stateSubject.value!!.copy(
                    items = items,
                    searchQuery = query,
                    hasSelection = selected.isNotEmpty()
                )
            }
                .subscribeOn(schedulers.io2())
                .subscribe(stateSubject::onNext) { SilentCrashHandler(it) }
        )
    }

    /** The owner name a saved preset is stored under. */
    fun userName(): String = userNameProvider.displayName()

    /** The selected receivers, in no particular order. */
    fun filteredUserIds(): List<Int> = selectedUserIds.value!!.toList()

    fun onSearchQueryChanged(query: String) {
        AutoTagLogger.verbose(SearchQueryLogAction(query))
        searchQuerySubject.onNext(query)
    }

    /** Search open or closed (the search field's focus), which hides the search decoration. */
    fun setSearchActive(active: Boolean) {
        stateSubject.onNext(stateSubject.value!!.copy(searchViewActive = active))
    }

    /** Shows or hides the receivers of a route. */
    fun onCategoryExpandClick(category: ListCategory) {
        AutoTagLogger.verbose(CategoryExpandLog(category))
        val expanded = expandedRoutes.value!!
        expandedRoutes.onNext(
            if (expanded.contains(category.title)) expanded - category.title else expanded + category.title
        )
    }

    /** A route's check box: a fully selected route is cleared, any other is selected whole. */
    fun onCategorySelectClick(category: ListCategory, selectionState: SelectionState) {
        AutoTagLogger.verbose(CategorySelectLog(selectionState, category))
        val routeUserIds = stateSubject.value!!.items
            .filter { item -> item.categories.any { it.title == category.title } }
            .map { it.id }
        val selected = selectedUserIds.value!!
        selectedUserIds.onNext(
            if (selectionState == SelectionState.ALL) selected - routeUserIds.toSet() else selected + routeUserIds
        )
    }

    fun onItemClick(item: ListCategoryItem) {
        AutoTagLogger.verbose(ItemClickLogAction(item))
        val selected = selectedUserIds.value!!
        selectedUserIds.onNext(if (selected.contains(item.id)) selected - item.id else selected + item.id)
    }
}
