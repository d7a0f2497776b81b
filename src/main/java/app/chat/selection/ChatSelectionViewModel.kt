/*
 * Keeps two selectable lists, groups and users, built from the suggestion source's two participant
 * flows, plus loading and has-selection flags, each exposed as a read-only StateFlow. In init,
 * each flow feeds a merge collector and then a list collector. The merge collector rebuilds the
 * list, keeps earlier selections by id and ends loading on the first emission from either flow;
 * the list collector stores the list and recomputes hasSelection. The toggle methods flip
 * selection by id in one list and then recompute hasSelection. suggestUniqueName picks a chat name
 * that no existing name already uses.
 */
package app.chat.selection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AutoTagLogger
import chat.autocomplete.SuggestionSource
import app.accordion.AccordionSelectorItem
import app.chat4.ChatStore
import app.di.AppComponentHolder
import app.errors.ErrorMessageResolver
import app.participant.ParticipantUiModel
import com.norvivex.flex.novatek.R
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import selection.SelectionState
import kotlin.jvm.internal.Ref

/**
 * repository supplies both participant streams, and chatUseCase is read only by suggestUniqueName.
 */
class ChatSelectionViewModel(
    val repository: SuggestionSource,
    val chatUseCase: ChatStore,
    val settings: ErrorMessageResolver
) : ViewModel() {
    /**
     * Written by the list collectors and the toggle methods; the read-only views below expose
     * these to readers.
     */
    val groups = MutableStateFlow(emptyList<AccordionSelectorItem>())
    val users = MutableStateFlow(emptyList<AccordionSelectorItem>())
    /**
     * Starts true and is set to false once, by whichever merge collector handles the first
     * emission; no shown code sets it back to true.
     */
    val loading = MutableStateFlow(true)
    val hasSelection = MutableStateFlow(false)

    val groupsView = groups.asStateFlow()
    val usersView = users.asStateFlow()
    val loadingView = loading.asStateFlow()
    val hasSelectionView = hasSelection.asStateFlow()

    init {
        // Set by the first emission of either list; ends the loading state
        val firstLoadHandled = Ref.BooleanRef()
        // The two collections run as children of one coroutine in viewModelScope, so they run side
        // by side and stop when the ViewModel is cleared.
        viewModelScope.launch {
            launch {
                repository.observeSuggestions()
                    .collect(
                        GroupMergeCollector(
                            downstream = GroupListCollector(this@ChatSelectionViewModel, firstLoadHandled),
                            viewModel = this@ChatSelectionViewModel,
                            changed = firstLoadHandled
                        )
                    )
            }

            launch {
                repository.observeCandidates()
                    .collect(
                        UserMergeCollector(
                            downstream = UserListCollector(this@ChatSelectionViewModel, firstLoadHandled),
                            viewModel = this@ChatSelectionViewModel,
                            changed = firstLoadHandled
                        )
                    )
            }
        }
    }

    /**
     * Last stage of the groups pipeline: it stores the merged list, then recomputes hasSelection.
     * The merge collector sets changed before forwarding, so the flag is already set when this
     * runs.
     */
    private class GroupListCollector(
        private val viewModel: ChatSelectionViewModel,
        private val changed: Ref.BooleanRef
    ) : FlowCollector<List<AccordionSelectorItem>> {
        override suspend fun emit(value: List<AccordionSelectorItem>) {
            viewModel.groups.value = value
            if (changed.element) viewModel.updateHasSelection()
        }
    }

    /**
     * Works like GroupListCollector, but for the users list.
     */
    private class UserListCollector(
        private val viewModel: ChatSelectionViewModel,
        private val changed: Ref.BooleanRef
    ) : FlowCollector<List<AccordionSelectorItem>> {
        override suspend fun emit(value: List<AccordionSelectorItem>) {
            viewModel.users.value = value
            if (changed.element) viewModel.updateHasSelection()
        }
    }

    /**
     * Returns the default name if no existing name matches. Otherwise it formats the template with
     * the default name and a counter that starts at 1, raising the counter until the result is
     * unused. Example: if the default name and the counter-1 result are both taken, counter 2 is
     * tried next.
     */
    suspend fun suggestUniqueName(): String {
        val context = AppComponentHolder.resources
        val defaultName = context.getString(R.string.chat_creation_default_name)
        val formatTemplate = context.getString(R.string.chat_creation_default_name_template)

        // Null data counts as no existing names, which makes the default name the result.
        val existingNames = chatUseCase
            .fetchUnreadMessages()
            .getData()
            ?.map { it.name }
            ?: emptyList()

        if (defaultName !in existingNames) {
            return defaultName
        }

        // A shared reference lets the local formatName read the current counter on each call.
        val suffix = Ref.IntRef().apply { element = 1 }

        fun formatName(): String {
            return String.format(formatTemplate, defaultName, suffix.element)
        }

        var candidate = formatName()
        while (candidate in existingNames) {
            suffix.element++
            candidate = formatName()
        }

        return candidate
    }

    /**
     * SOME throws IllegalStateException, so callers may pass only NONE or ALL.
     */
    fun isEnabled(state: SelectionState): Boolean {
        return when (state) {
            SelectionState.NONE -> false
            SelectionState.SOME -> throw IllegalStateException("Invalid state")
            SelectionState.ALL -> true
        }
    }

    /**
     * Output follows source in order and content; an item stays selected only if current holds an
     * item with the same id that is selected. Example: current has id 3 selected; source ids 3 and
     * 5 give 3 selected and 5 unselected, and ids missing from source are dropped.
     */
    fun mergeSelections(
        source: List<ParticipantUiModel>,
        current: List<AccordionSelectorItem>
    ): List<AccordionSelectorItem> {
        return buildList(source.size) {
            source.forEach { model ->
                val id = model.chat.id
                val name = model.name
                val selected = current.find { it.id == id }?.selected == true
                add(AccordionSelectorItem(id, name, selected))
            }
        }
    }

    fun updateHasSelection() {
        // True if any item in either list is selected.
        hasSelection.value = users.value.any { it.selected } || groups.value.any { it.selected }
    }

    fun toggleGroup(id: Int) {
        AutoTagLogger.verbose {
            StringBuilder("onGroupSelectionChanged: id=")
                .append(id)
                .toString()
        }

        viewModelScope.launch {
            // Flips selected on every item in users whose id matches; an unknown id leaves every
            // item unchanged.
            users.value = users.value.map { groupItem ->
                if (groupItem.id == id) {
                    groupItem.copy(selected = !groupItem.selected)
                } else {
                    groupItem
                }
            }
            updateHasSelection()
        }
    }

    fun toggleUser(id: Int) {
        AutoTagLogger.verbose {
            StringBuilder("onUserSelectionChanged: id=")
                .append(id)
                .toString()
        }

        viewModelScope.launch {
            // Flips selected on every item in groups whose id matches; the other items are kept as
            // they are.
            groups.value = groups.value.map { userItem ->
                if (userItem.id == id) {
                    userItem.copy(selected = !userItem.selected)
                } else {
                    userItem
                }
            }
            updateHasSelection()
        }
    }
}
