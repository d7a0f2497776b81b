package app.userlist2

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AutoTagLogger
import app.call.BrideVelFeature
import app.callactions.showCallTypesDropdown
import app.context.FeatureHelper2
import app.context.ActionBarController
import app.context.ActivityBridge
import app.context.CallType
import app.context.ServiceContext
import app.covert.ui.IssueFormSaver
import app.fragment.callbacks.ClickDispatcher
import app.model2.UserEntry
import app.ui.support.hide
import app.ui.support.show
import com.norvivex.flex.app.main.view.AppContext
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.features.user_list.presentation.UserListViewModel
import com.norvivex.flex.legacy.databinding.UserListBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The user list screen (user_list layout): every user with presence from UserListViewModel, a
 * search field, and the call-type check mode whose contextual action bar the fragment owns. Other
 * classes reach it through TAG, TEXT and the members below.
 */
class ReceiverListFragment : BaseFragment(), ServiceContext {

    companion object {
        const val TAG = "ReceiverListFragment"
        const val TEXT = "text"
    }

    /** Log line: the action bar closed and the call type went back to NONE. */
    object CabCloseActionLogMessage : Function0<Any> {
        override fun invoke(): Any = "onCabClose: call type reset"
    }

    /** Log line: the action bar closed and the selected user was cleared. */
    object CabCloseUserLogMessage : Function0<Any> {
        override fun invoke(): Any = "onCabClose: selection cleared"
    }

    val viewModel: UserListViewModel by viewModel()

    private var _binding: UserListBinding? = null

    /** Only valid between onCreateView and onDestroyView. */
    val binding: UserListBinding get() = _binding!!

    /** The call type the list is picking users for; NONE is the plain list. */
    var checkMode: CallType = CallType.NONE

    var actionBarController: ActionBarController? = null

    private var selection: Disposable? = null

    private var flags: Disposable? = null

    var searchActive = false

    /** Set by the search button so the search field opens expanded after resetSearch. */
    var searchRequested = false

    /** Set before refresh() to ask for a reload of the users. */
    var refreshPending = false

    var isRefreshing = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = UserListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.userRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.userRecyclerView.adapter = viewModel.stateManager
        binding.searchView.setOnQueryTextFocusChangeListener(SearchFocusListener(binding.searchView, this))
        // The typed text filters the list (name, id, channel).
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?) = false
            override fun onQueryTextChange(newText: String?): Boolean {
                UserListSearchLambda(viewModel)(newText)
                return true
            }
        })
        binding.userRecyclerView.setOnKeyListener(KeyActionListener(this))
        actionBarController = ActionBarController(
            requireActivity() as AppCompatActivity,
            activity as? ActivityBridge,
            IssueFormSaver(this)
        )
        // The call-type icon's dropdown (the side panel's) offers the types some user can take and puts the list in
        // that check mode; its start button (AppContext 4) and select-all box (ClickDispatcher 3) show then.
        binding.startCallIcon.setOnClickListener {
            showCallTypesDropdown(it, CallType.values().filter { type -> type != CallType.NONE && viewModel.hasAvailableUser(type) }.toSet(), Gravity.BOTTOM, viewModel.filterSubject::onNext)
        }
        binding.startCallButton.setOnClickListener(AppContext(this, 4))
        binding.selectAllCheckBox.setOnClickListener(ClickDispatcher(this, 3))
        viewModel.callState.observe(viewLifecycleOwner) {
            updateCallType(it)
            binding.startCallContainer.visibility = if (it == CallType.NONE) View.GONE else View.VISIBLE
            // The check mode's action bar: the features' entries for this screen (the group selection's teams entry);
            // closing it ends the check mode (IssueFormSaver.onClosed).
            if (it != CallType.NONE) actionBarController?.selectItem(this, null)
            ResetCheckModeAction(this)(it)
        }
        // flagsSubject: (some user checked, every shown user checked).
        flags = viewModel.flagsSubject.observeOn(AndroidSchedulers.mainThread()).subscribe { (checked, all) ->
            binding.startCallButton.isEnabled = checked
            binding.selectAllCheckBox.isChecked = all
        }
        // A user picked in the list (not the signed-in one) gets the action bar with the features' entries for him.
        selection = viewModel.selectionStream.observeOn(AndroidSchedulers.mainThread())
            .subscribe { holder -> holder.source?.let { actionBarController?.selectItem(it, it.name) } }
        // The view model follows the view's lifecycle: user updates, and on resume the users' profile statuses.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
        updateSearchView()
    }

    override fun onDestroyView() {
        selection?.dispose()
        flags?.dispose()
        actionBarController?.release()
        actionBarController = null
        _binding = null
        super.onDestroyView()
    }

    /** The search hint decor shows only while search is not active. */
    fun updateSearchView() {
        val b = _binding ?: return
        if (searchActive) {
            b.searchDecorIcon.hide()
            b.searchDecorText.hide()
        } else {
            b.searchDecorIcon.show()
            b.searchDecorText.show()
        }
    }

    /** Clears the query; search stays active only when the search button asked for it. */
    fun resetSearch() {
        binding.searchView.setQuery("", false)
        searchActive = searchRequested
        searchRequested = false
        updateSearchView()
    }

    /** Reloads the users when refreshPending was set. */
    fun refresh() {
        if (!refreshPending) return
        refreshPending = false
        reloadReceivers()
    }

    fun reloadReceivers() {
        viewModel.refreshUsers()
    }

    /** Takes over the call type the check mode picks users for. */
    fun updateCallType(callType: CallType) {
        AutoTagLogger.debug(LogSetupCheckMode(callType))
        checkMode = callType
    }

    /** The users checked in the list, for the call the features create from this screen. */
    override fun getItems(): List<UserEntry> = viewModel.stateManager.selectedUsers.toList()

    /** The call type the check mode picks users for. */
    override fun getStatus(): CallType = checkMode

    /** The digits typed on a hardware keypad, shown as the search query. */
    val searchQuery = StringBuilder()

    /** A keypad digit joins the search query, and the list is filtered by it (the search field's query listener). */
    fun appendDigit(digit: Char) {
        searchQuery.append(digit)
        binding.searchView.setQuery(searchQuery.toString(), true)
    }

    /** Moves the selection one row up. */
    fun selectPrevious() = moveSelection(-1)

    /** Moves the selection one row down. */
    fun selectNext() = moveSelection(1)

    private fun moveSelection(step: Int) {
        val adapter = viewModel.stateManager
        if (adapter.itemCount == 0) return
        val current = (0 until adapter.itemCount).indexOfFirst { adapter.getUserAt(it) == adapter.selectedUser }
        val next = (current + step).coerceIn(0, adapter.itemCount - 1)
        adapter.setSelectedUser(adapter.getUserAt(next))
        binding.userRecyclerView.scrollToPosition(next)
    }

    /** Calls the selected user ([direct]) or opens its contact. */
    fun confirmSelection(direct: Boolean) {
        val user = viewModel.stateManager.selectedUser ?: return
        FeatureHelper2(BrideVelFeature::class.java).useFeature(if (direct) DirectCallAction(user) else SelectUserAction(user))
    }
}
