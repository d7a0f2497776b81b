/*
 * Shows the channel list and keeps it in step with the view model's state stream. onCreateView
 * builds the binding and the action bar controller. onViewCreated wires the adapter, the swipe
 * handling and the search view, with a separate setup for some device models. onStart subscribes
 * to state and search text, and onStop clears those subscriptions. Each state emission updates the
 * adapter, progress bar, sort icon, search input type and selection, and it refreshes the options
 * menu only when the cached zone or chat flags change.
 */
package app.channels.ui

import settings.Settings
import android.content.Intent
import android.graphics.Canvas
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.accounts.dialog.CompositeClickListener
import app.adapter.EventMapper
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.context.ActionBarController
import app.context.ActivityBridge
import app.covert.ui.ActionCallbackListener
import app.covert.ui.ActionDispatcher
import app.covert.ui.ConsumerAdapter
import app.diagnostics.ReceiverHelper
import app.disclosure.ClickDispatcher
import app.di.AppComponentHolder
import app.dialog.DialogManager
import app.dispatch2.CallbackAdapter
import app.dispatch2.EventAdapter
import app.handlers2.FunctionConsumer
import app.keys.MeigKeyReceiverHolder
import app.listeners.PinMode
import app.model2.isMnscrchEnabled
import app.provider.UserManager
import com.norvivex.flex.SettingsStore
import app.swipe.SwipeActionProvider
import app.swipe.SwipeCallback
import app.ui.support.hide
import app.ui.support.modelContains
import app.ui.support.modelMatchesAny
import app.ui.support.show
import channel.ChannelItem
import com.jakewharton.rxbinding3.appcompat.queryTextChanges
import com.norvivex.flex.ComponentRegistry
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.app.main.view.ScreenClickListener
import com.norvivex.flex.app.pin.PinListItemsDialog
import com.norvivex.flex.features.channel_list.zones_view.ZonesDialog
import com.norvivex.flex.features.chat.presentation.multi_send_message.MultiSendMessageActivity
import com.norvivex.flex.legacy.databinding.ChannelListBinding
import com.norvivex.flex.novatek.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.get
import org.koin.core.component.inject
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.qualifier.named
import io.reactivex.rxkotlin.plusAssign

class ChannelListFragment : BaseFragment(), MenuProvider {

    /**
     * Resolved on first use; only onChannelClick navigates with it.
     */
    private val navigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ComponentRegistry>() }
    /**
     * Its start and end actions and its change stream feed swipeCallback.
     */
    private val channelRepository: SwipeActionProvider by inject(
        named(SwipeActionProvider.Kind.CHANNEL_LIST)
    )
    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! below relies on being
     * called inside that window.
     */
    var binding: ChannelListBinding? = null
    val viewModel by viewModel<ChannelListViewModel>()
    private lateinit var channelsAdapter: ChannelAdapter
    /**
     * Built on first access, which is the ItemTouchHelper setup in onViewCreated. Building it also
     * subscribes to provider changes, and that disposable joins subscriptions, which onStop
     * clears.
     */
    private val swipeCallback by lazy {
        SwipeCallback(channelRepository.getStartActions(), channelRepository.getEndActions(), CallResultEvent(this)).also {
            val disp = channelRepository.observeChanges().subscribe(
                FunctionConsumer(this, 13),
                ConsumerAdapter(ThrowableLogger2, 10)
            )
            subscriptions.plusAssign(disp)
        }
    }
    /**
     * Redraws the rows, so the swipe actions are drawn as they now are (FunctionConsumer runs this
     * when the swipe action provider reports a change).
     */
    fun refresh() {
        channelsAdapter.refresh()
    }

    val sortSettings by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<SettingsStore>() }
    /**
     * Starts null so the first state emission always sets the input type, since null never equals
     * true or false.
     */
    private var numericInputMode: Boolean? = null
    val settingsStore: UserManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
    private val subscriptions = CompositeDisposable()
    /**
     * These three cached values mirror the last state applied to the menu. onStart compares
     * against them to avoid invalidating the menu on every emission, and onPrepareMenu reads them.
     */
    private var zonesVisible: Boolean = false
    private var selectReceiversVisible: Boolean = false
    private var menuState: ChannelItem? = null

    private fun attachSwipeHelper() {
        // Runs on every state emission, not once.
        swipeCallback.attachTo(binding!!.channelList)
    }

    /**
     * Hides the decor icon and text while search is active and shows them otherwise; returns early
     * once the view is destroyed.
     */
    fun toggleSearchDecorationVisibility() {
        AutoTagLogger.debug(object : () -> String {
            override fun invoke() = "toggleSearchDecorationVisibility active=" + viewModel.stateSubject.value!!.searchActive
        })
        if (binding == null) return
        if (viewModel.stateSubject.value!!.searchActive) {
            binding!!.searchDecorIcon.hide()
            binding!!.searchDecorText.hide()
        } else {
            binding!!.searchDecorIcon.show()
            binding!!.searchDecorText.show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as? MenuHost)?.addMenuProvider(this, viewLifecycleOwner)
        binding = ChannelListBinding.inflate(inflater, container, false)
        // Built again for each new view; the activity must be both an AppCompatActivity and an
        // ActivityBridge, or the casts throw ClassCastException.
        actionMode = ActionBarController(
            activity as AppCompatActivity,
            activity as ActivityBridge,
            ActionCallbackListener(this, 1)
        )
        actionMode.addProvider(ChannelActionProvider(this))
        return binding!!.root
    }

    /**
     * Assigned in onCreateView, so onDestroyView and the state handler assume a view was created
     * first.
     */
    lateinit var actionMode: ActionBarController

    override fun onDestroyView() {
        // Selection is cleared and the controller released before the view goes away; the binding
        // is dropped last.
        actionMode.clearSelection()
        actionMode.release()
        super.onDestroyView()
        binding = null
    }

    /**
     * All three resources go into one menu; onPrepareMenu then hides or shows the zones and
     * select-receivers items.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.feature_channel, menu)
        menuInflater.inflate(R.menu.feature_select_receivers, menu)
        menuInflater.inflate(R.menu.feature_pin_channels, menu)
    }

    override fun onPause() {
        super.onPause()
        // Drops search focus so the field is not left focused while the fragment is paused.
        binding!!.searchView.clearFocus()
    }

    override fun onPrepareMenu(menu: Menu) {
        val zones = menu.findItem(R.id.zones)
        if (zones != null) {
            if (zonesVisible) {
                val icon = zones.icon
                if (icon != null) {
                    // Level 1 when a zone is selected, 0 when none is, so the icon's drawable can
                    // change its look by level.
                    icon.level = if (menuState != null) 1 else 0
                }
                zones.isVisible = true
            } else {
                zones.isVisible = false
            }
            // Repeats the visibility already set in the branch above.
            zones.isVisible = zonesVisible
        }
        val selectReceivers = menu.findItem(R.id.actionSelectReceivers)
        if (selectReceivers != null) {
            selectReceivers.isVisible = selectReceiversVisible
        }
    }

    override fun onStart() {
        super.onStart()
        subscriptions.plusAssign(
            viewModel.stateObservable.subscribe(
                EventAdapter({ value ->
                    val state = value as ChannelListState
                    AutoTagLogger.verbose(StateLog(state))
                    // Only the EMPTY state shows the spinner; any other state hides it.
                    if (state == ChannelListState.EMPTY) binding!!.progressBar.show()
                    else binding!!.progressBar.hide()
                    // Each adapter property is compared before it is written, so redraws happen
                    // only on change; one emission can still cause up to three refresh calls.
                    if (channelsAdapter.fontSize != state.fontSize) {
                        channelsAdapter.fontSize = state.fontSize
                        channelsAdapter.refresh()
                    }
                    if (channelsAdapter.showChannelIds != state.showIds) {
                        channelsAdapter.showChannelIds = state.showIds
                        channelsAdapter.refresh()
                    }
                    // Any sort order other than INDEX_ASC shows the active sorting icon.
                    val sort = state.sortType != Settings.SortType.INDEX_ASC
                    binding!!.sortButton.setImageDrawable(
                        if (sort) AppCompatResources.getDrawable(requireContext(), R.drawable.ic_sorting_active)
                        else AppCompatResources.getDrawable(requireContext(), R.drawable.selector_sorting)
                    )
                    // Example: numericInputMode is null and digitalSearchInput is false, so TEXT
                    // input is set and false is cached; a later false emission skips this block.
                    if (numericInputMode != state.digitalSearchInput) {
                        numericInputMode = state.digitalSearchInput
                        binding!!.searchView.setInputType(if (state.digitalSearchInput) InputType.TYPE_CLASS_NUMBER else InputType.TYPE_CLASS_TEXT)
                    }
                    if (channelsAdapter.selectedChannelId != state.selectedChannelId) {
                        channelsAdapter.selectedChannelId = state.selectedChannelId
                        channelsAdapter.refresh()
                    }
                    // -1 means no selection. Otherwise the channel is looked up by id in
                    // downloadTask.queued; if none matches, selectItem receives null for both
                    // arguments.
                    if (state.selectedChannelId == -1) {
                        actionMode.clearSelection()
                    } else {
                        val channel = viewModel.downloadTask.queued.firstOrNull { it.id == state.selectedChannelId }
                        actionMode.selectItem(channel, channel?.name)
                    }
                    // Submitted after the font, id and selection flags are set, so new rows bind
                    // with the current values.
                    channelsAdapter.submitList(state.items)
                    if (menuState != state.selectedZone
                        || zonesVisible != state.zonesEnabled
                        || selectReceiversVisible != state.chatEnabled
                    ) {
                        menuState = state.selectedZone
                        zonesVisible = state.zonesEnabled
                        selectReceiversVisible = state.chatEnabled
                        // Makes the system call onPrepareMenu again, which reads the three fields
                        // just updated.
                        activity?.invalidateOptionsMenu()
                    }
                    actionMode.refresh()
                    // The swipe callback is attached again on every emission.
                    attachSwipeHelper()
                }, 11),
                ConsumerAdapter({ throwable: Throwable ->
                    SilentCrashHandler(throwable)
                }, 7)
            )
        )
        // Each search text change is turned into a String and passed to the view model.
        subscriptions.plusAssign(
            binding!!.searchView.queryTextChanges()
                .map(EventMapper({ charSequence -> charSequence.toString() }, 6))
                .subscribe(
                    CallbackAdapter({ viewModel.onSearchQueryChanged(it as String) }, 6),
                    ConsumerAdapter({ throwable ->
                        SilentCrashHandler(throwable)
                    }, 7)
                )
        )
    }

    override fun onStop() {
        // clear disposes every subscription but leaves the composite usable, so the next onStart
        // can add to it again.
        subscriptions.clear()
        super.onStop()
    }

    private fun onChannelClick(channelId: Int) {
        // A click stores the channel in preferences, clears any selection and navigates only when
        // the current user passes isMnscrchEnabled.
        AutoTagLogger.verbose(JoinChannelLog(channelId))
        viewModel.preferences.channel = channelId
        AutoTagLogger.verbose(ChannelDeselectName)
        viewModel.selectChannel(-1)
        if (isMnscrchEnabled(viewModel.userManager.currentUser)) {
            activity?.let { navigator.navigate(it) }
        }
    }

    private fun onChannelLongClick(position: Int) {
        // The position is passed to selectChannel as it is.
        viewModel.selectChannel(position)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Created here, before onStart subscribes to state; the state handler reads this lateinit
        // adapter.
        channelsAdapter = ChannelAdapter(resources, ::onChannelClick, ::onChannelLongClick)
        binding!!.channelList.also { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(activity)
            recyclerView.adapter = channelsAdapter
            recyclerView.addItemDecoration(DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL))
            (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // ItemDecoration.onDraw runs before the rows are drawn, so the swipe callback paints
            // beneath them.
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                    swipeCallback.onDraw(canvas)
                }
            })
            ItemTouchHelper(swipeCallback).attachToRecyclerView(recyclerView)
        }
        binding!!.sortButton.setOnClickListener(ClickDispatcher(this, 3))
        // Listed models get a key receiver and plain visible text input. They also get a
        // delete-key listener, except models matching PNC 370, and a setup runnable posted 500 ms
        // later.
        if (modelMatchesAny("MNC360", "PNC380S", "PNC380", "PNC 370", "PNC360S")) {
            AutoTagLogger.debug(CustomizeDeviceName)
            MeigKeyReceiverHolder.register(ReceiverHelper())
            val searchText: TextView = binding!!.searchView.findViewById(com.norvivex.flex.novatek.R.id.search_src_text)
            searchText.setInputType(InputType.TYPE_CLASS_TEXT)
            // A null transformation method shows the typed characters as they are.
            searchText.setTransformationMethod(null)
            if (!modelContains("PNC 370")) {
                searchText.setOnKeyListener(DeleteKeyListener)
            }
            binding!!.searchView.postDelayed(SearchViewSetup(this, searchText), 500L)
        } else {
            binding!!.searchView.also { searchView ->
                searchView.setFocusableInTouchMode(false)
                searchView.setIconified(true)
                toggleSearchDecorationVisibility()
                searchView.setOnCloseListener(ActionDispatcher(this, 1))
                searchView.setOnClickListener(CompositeClickListener(this, 2))
                binding!!.searchView.setOnQueryTextFocusChangeListener(ChannelSearchFocusListener(searchView, this))
                searchView.setOnSearchClickListener(ScreenClickListener(2, this))
            }
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.getItemId()) {
            R.id.zones -> {
                AutoTagLogger.verbose(ZoneDialogRequestName)
                // Adds the zones dialog through the view model's user manager, with no arguments.
                viewModel.userManager.addDialogWithoutBundle(ZonesDialog::class.java)
                true
            }
            R.id.actionSelectReceivers -> {
                AutoTagLogger.debug(SendMessageActivityName)
                val context = requireContext()
                // Starts the multi-send activity from the fragment's context; requireContext
                // throws if the fragment is detached.
                context.startActivity(Intent(context, MultiSendMessageActivity::class.java))
                true
            }
            R.id.actionPinMode -> {
                val params = Bundle().also {
                    // Under "args_pin_mode", the pin dialog receives PinMode.CHANNELS.
                    it.putSerializable("args_pin_mode", PinMode.CHANNELS)
                }
                // Throws if AppComponentHolder has no component yet.
                AppComponentHolder.component!!
                    .getComponent(DialogManager::class.java)
                    .addDialog(PinListItemsDialog::class.java, params)
                true
            }
            else -> false
        }
    }

    /**
     * Nothing to undo when the menu closes.
     */
    override fun onMenuClosed(menu: Menu) {}
}
