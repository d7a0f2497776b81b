package app.messagelist

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.map
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.analytics.AutoTagLogger
import app.chat.MessagesFragment
import app.chat2.ChatFeature
import app.context.ActionBarController
import app.context.ActivityBridge
import app.context.FeatureMenuItem
import app.context.NavEntryBuilder
import app.util.OverflowMenuBuilder
import app.context.NavAction
import app.di.AppComponentHolder
import app.channel.DownloadTask
import app.features.FeatureManager
import app.provider.UserManager
import app.ui.support.hide
import app.ui.support.show
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.legacy.databinding.FragmentMessageListBinding
import com.norvivex.flex.novatek.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Shows messages and allows to send a message to a chat
 */
class MessageListFragment : BaseFragment() {

    /**
     * View model of the message list, created with the actor and channel from the arguments
     */
    internal val viewModel: MessageListViewModel by viewModel {
        // A missing argument and a missing bundle both yield -1, which the menu loading treats as
        // "no actor" or "no channel".
        val actorId = arguments?.getInt("actorId", -1) ?: -1
        val channelId = arguments?.getInt("channelId", -1) ?: -1
        parametersOf(actorId, channelId)
    }
    private val menuBuilder: OverflowMenuBuilder by inject()
    internal var sendMessageFragment: Fragment? = null

    /**
     * Adapter for RecyclerView
     */
    internal val adapter: MessageListAdapter by lazy {
        MessageListAdapter(
            ItemShownHandler(this),
            ItemClickHandler(this),
            DownloadClickHandler(this),
            LongClickToggleAction(this)
        )
    }

    /**
     * Enables to reference an action by clicking the associated menu button
     */
    private var actionsByTitle: HashMap<Int, FeatureMenuItem>? = null

    /**
     * Actions binder for top navigation bar
     */
    internal var actionBarController: ActionBarController? = null

    companion object {
        /**
         * Creation of a fragment argument bundle
         * @param userId Id of user
         */
        fun createUserArguments(userId: Int): Bundle {
            AutoTagLogger.debug { "createUserArguments: userId=$userId" }
            val args = Bundle()
            args.putInt("actorId", userId)
            return args
        }

        /**
         * Creation of a fragment argument bundle
         * @param channelId Id of the channel
         */
        fun createChannelArguments(channelId: Int): Bundle {
            AutoTagLogger.debug { "createChannelArguments: channelId=$channelId" }
            val args = Bundle()
            args.putInt("channelId", channelId)
            return args
        }
    }

    /**
     * Binding to view objects within fragment layout
     */
    internal var binding: FragmentMessageListBinding? = null

    /**
     * Creates the send-message fragment programatically
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AutoTagLogger.verbose {
            "onCreate arguments=$arguments"
        }

        activity?.let {
            val fragment = childFragmentManager.fragmentFactory.instantiate(it.classLoader, MessagesFragment::class.java.name)
            // pass on arguments to the newly created fragment
            fragment.arguments = arguments
            sendMessageFragment = fragment

            // The send-message fragment is added to the child back stack, so a back press can pop
            // it before leaving this screen.
            childFragmentManager.beginTransaction()
                    .add(R.id.frameLayout_messageList_sendMessage, fragment, null)
                    .addToBackStack(null)
                    .commit()

            // show the view of the send-message fragment if it already exists
            sendMessageFragment?.view?.show()
        }

        retainInstance = true
    }

    /**
     * Creates all views of the fragment
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentMessageListBinding
            .inflate(inflater, container, false)
            .apply { binding = this }
            .root
    }

    /**
     *  Releases the action bar controller when this screen is left
     */
    override fun onDestroy() {
        AutoTagLogger.verbose { "onDestroy" }
        // The controller is released and cleared so later callbacks through the safe calls do
        // nothing.
        actionBarController?.release()
        actionBarController = null
        super.onDestroy()
    }

    /**
     * Releases the view binding
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped with the view; code running after this would fail on the non-null
        // assertions.
        binding = null
    }

    /**
     * Reacts on selection of an action within the menu overflow.
     * @param item The menu item that was selected.
     * @return `false` to allow normal menu processing;
     * `true` to consume it here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        AutoTagLogger.verbose { "onOptionsItemSelected" }
        val actions = actionsByTitle
        // Actions registered in the menu map take priority over the fixed delete item below.
        if (actions != null && actions.containsKey(item.itemId)) {
            // hand the selected action to the activity
            (activity as ActivityBridge?)?.setRecorder(actions[item.itemId])
            // operation was handled
            invalidateOptionsMenu()
            return true
        }
        if (item.itemId == R.id.actionDeleteMessage) {
            // switch to selection mode
            viewModel.setMultiSelectMode(true)
            return true
        }
        return false
    }

    /**
     * Displays menu items when not in selection mode.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        AutoTagLogger.verbose { "onPrepareOptionsMenu" }
        // A null selection mode counts as "not selecting", so the menu is filled before the live
        // data has a value.
        if (viewModel.multiSelectMode.value != true) {
            actionBarController?.clearProviders()

            actionBarController?.addProvider(
                DeleteActionProvider(
                    viewModel,
                    requireContext().applicationContext,
                    ::showUndoSnackbar
                )
            )
            // The map is rebuilt on every preparation so clicks resolve only against the actions
            // currently in the menu.
            actionsByTitle = HashMap()
            // create actions from menu
            menu.removeGroup(R.id.menu_group_chat_action)
            loadActionProvider(menu)
        }
    }


    private fun loadActionProvider(menu: Menu) {
        // load actions from all components
        val actions = ArrayList<FeatureMenuItem>(64)
                .also { list ->
                    // the channel or actor the actions refer to
                    val locationItem = when {
                        // The channel takes precedence: when both ids are set, the actions are
                        // loaded for the channel and the actor id is ignored.
                        viewModel.peerId != -1 -> AppComponentHolder.getModule(DownloadTask::class.java).getTask(viewModel.peerId)
                        viewModel.folderId != -1 -> AppComponentHolder.getModule(UserManager::class.java).getUser(viewModel.folderId)
                        else -> null
                    }
                    val screens = AppComponentHolder.getModule(FeatureManager::class.java).getFeatures()
                    // Without a known channel or actor no provider is asked, so the menu gets no
                    // feature actions.
                    locationItem?.let {
                        // let all feature providers add their actions
                        screens.forEach { provider ->
                            provider?.getNavEntries(it)?.let { menuItems ->
                                list.addAll(menuItems)
                            }
                        }

                        // remove a default action if it appears
                        list.firstOrNull { anAction ->
                            anAction.icon == R.drawable.selector_action_messages
                        }?.let { unwanted ->
                            list.remove(unwanted)
                        }
                    }
                }

        AutoTagLogger.debug(LoadActionsLog(actions))

        // sort before being added
        actions.sortWith(FeatureMenuItem.ORDER_COMPARATOR)

        // input entries for menu
        actions.map { action ->
            // associate action with title for later retrieval
            actionsByTitle?.put(action.title, action)
            OverflowMenuBuilder.MenuItemModel(
                action.title,
                action.iconDrawable,
                action.icon
            )
        }.let { items ->
            menuBuilder.addItemsToMenu(menu, items, R.id.menu_group_chat_action)
        }
    }

    /**
     * Refreshes the displayed message unless in selection mode.
     */
    override fun onResume() {
        super.onResume()
        AutoTagLogger.debug { "onResume" }
        // in selection mode nothing should collapse the action bar
        if (viewModel.multiSelectMode.value != true) {
            AutoTagLogger.debug(InvalidateSelectedLog(this))
            // A null controller compares unequal to false, so nothing is shown before the view has
            // been created.
            if (actionBarController?.hasSelection() == false) {
                showSelectedMessage()
            }
        }
    }

    /**
     * Pauses the action bar controller.
     */
    override fun onStop() {
        actionBarController?.close()
        super.onStop()
    }

    /**
     * Set defaults for the new view and register all event handlers.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        AutoTagLogger.verbose { "onViewCreated" }

        setHasOptionsMenu(true)

        // fill the list starting from its end
        val llm = LinearLayoutManager(context).apply {
            // The newest message is item 0; reversed, it is laid out at the bottom, at the end of
            // the screen.
            reverseLayout = true
        }
        binding!!.recyclerViewMessageListList.layoutManager = llm
        binding!!.recyclerViewMessageListList.adapter = adapter

        // no change animations for updated ViewHolders
        (binding!!.recyclerViewMessageListList.itemAnimator as? SimpleItemAnimator)?.run {
            // Without change animations, updated rows are rebound in place instead of
            // cross-fading.
            supportsChangeAnimations = false
        }
        // adjust the right margin of the list to the status
        viewModel.isLoading.observe(viewLifecycleOwner) { newProgressStatus: Boolean ->
            AutoTagLogger.verbose { "progressStatus=$newProgressStatus" }
            val displayMetrics = resources.displayMetrics
            displayMetrics?.let {
                val density = displayMetrics.density
                // Density-independent pixels to pixels, rounded to nearest: at density 2.0, 72 dp
                // gives (144 + 0.5) → 144 px and 16 dp gives 32 px.
                val rightMargin = (72.0f * density + 0.5f).toInt()
                val scrollbarMargin = (16.0f * density + 0.5f).toInt()
                val scrollParams: ViewGroup.LayoutParams? = binding!!.recyclerViewMessageListList.layoutParams
                if (scrollParams is RelativeLayout.LayoutParams) {
                    // The wider margin is used while the progress status is true; otherwise only
                    // room for the scrollbar remains. Layouts other than RelativeLayout keep their
                    // margin unchanged.
                    scrollParams.rightMargin = if (newProgressStatus) rightMargin else scrollbarMargin
                }
            }
        }

        // Jumps to the newest message and hides the button.
        binding!!.buttonNewMessages.setOnClickListener {
            binding!!.recyclerViewMessageListList.smoothScrollToPosition(0)
            binding!!.buttonNewMessages.hide()
        }

        /**
         * Updates the adapter with the filtered messages
         */
        viewModel.items.map { FilterAndSortMessagesFunction(viewModel)(it) }
                .observe(viewLifecycleOwner) { MessagesLoadedHandler(this)(it) }

        /**
         * Observes the send status of messages
         */
        viewModel.pendingMessage.observe(viewLifecycleOwner) { MessageStatusHandler(this)(it) }

        /**
         * Toggles the visibility of the selection action bar
         */
        viewModel.multiSelectMode.observe(viewLifecycleOwner) { SelectionVisibilityHandler(this, savedInstanceState == null)(it) }

        /**
         * Changes number of selected items.
         */
        viewModel.selectedCount.observe(viewLifecycleOwner) { SelectedCountUpdater(this)(it) }
        // A null saved state marks the first creation, as opposed to a recreation after a
        // configuration change.
        AutoTagLogger.verbose { "onViewCreated first=${savedInstanceState == null}" }

        // attach actions
        actionBarController = ActionBarController(
            activity as AppCompatActivity,
            activity as ActivityBridge,
            // monitor toggle event
            MultiSelectToggleListener(
                this,
                savedInstanceState == null
            )
        )

        // update one time
        showSelectedMessage()
    }

    /**
     * Sets appropriate action bar configuration when multiple items are selected.
     */
    internal fun setupSelectionActions() {
        // remove all actions from action bar
        actionBarController?.clearProviders()

        viewModel.let { listViewModel ->
            val context = requireContext().applicationContext

            // called after an action was either canceled or finished: leaves the selection mode
            val clearAction = { _: Int -> listViewModel.setMultiSelectMode(false) }

            // pick colors for enabled and disabled actions
            val selectedCount = listViewModel.selectedCount.value ?: 0
            // An empty selection gets a different colour for the delete action than a non-empty
            // one.
            val deleteButtonStateColor = if (selectedCount > 0) R.color.green_3 else R.color.green_5

            val picker = { it: Boolean ->
                if (it) R.color.green_5 else R.color.green_3
            }

            val deleteActionBuilder = NavEntryBuilder(context, ChatFeature::class.java).apply {
                titleRes = R.string.message_list_delete_selected
                iconRes = R.drawable.ic_delete
                colorPressed = deleteButtonStateColor
                action = DeleteUndoCallback(selectedCount, listViewModel, clearAction)
            }
            val deleteAction = deleteActionBuilder.build()

            // fill list of actions
            val allSelected = listViewModel.items.value?.let { items ->
                items.count { it.isOwn } == selectedCount
            } ?: false
            // The picker maps true to green_5 and false to green_3.
            val selectAllColor = picker.invoke(allSelected)
            val selectAllBuilder = NavEntryBuilder(context, ChatFeature::class.java).apply {
                titleRes = if (allSelected) R.string.message_list_deselect_all else R.string.message_list_select_all
                iconRes = R.drawable.ic_select_all
                colorPressed = selectAllColor
                // Selects every own message, or none when all are selected already.
                action = NavAction {
                    listViewModel.items.value = listViewModel.items.value?.map { item ->
                        item.withMultiSelected(!allSelected && item.isOwn)
                    }
                    listViewModel.updateSelectedCount()
                }
            }
            val selectAll = selectAllBuilder.build()

            val actions = ArrayList<FeatureMenuItem>(2).apply {
                add(selectAll)
                add(deleteAction)
            }

            // register the actions
            val navigationMenu = ActionListProvider(actions)
            actionBarController?.addProvider(navigationMenu)

            // remember the actions by title for menu clicks
            actionsByTitle = HashMap()
            // Rebuilding the map here makes menu clicks in selection mode resolve to these two
            // actions only.
            navigationMenu.getNavEntries(null)?.forEach { action ->
                actionsByTitle?.put(action.title, action)
            }

            actionBarController?.selectItem(
                MessageListViewModel.Action(),
                ""
            )
        }
    }

    /**
     * Shows the highlighted message when not in selection mode, otherwise the default summary.
     */
    private fun showSelectedMessage() {
        // The highlighted message is shown only outside selection mode; otherwise the default
        // summary is used.
        val messageToDisplay = if (!viewModel.isMultiSelectMode) {
                val messages = viewModel.items.value ?: emptyList()
                AutoTagLogger.debug(SelectedTextLog(messages))
                // find index of the highlighted item
                val messageIdx = messages.indexOfFirst { item ->
                    item.isSelected
                }
                // With no highlighted item, or an empty list, the default summary is shown.
                if (messageIdx != -1) {
                    viewModel.messageRepository.getMessage(messages[messageIdx].messageId)
                } else {
                    null
                }
            } else {
                null
            }

        // either show a text summary or the default summary
        messageToDisplay?.let { displayText ->
            actionBarController?.selectItem(messageToDisplay, displayText.text)
        } ?: actionBarController?.clearSelection()
    }

    /**
     * Invalidates the options menu of the activity
     */
    internal fun invalidateOptionsMenu() {
        AutoTagLogger.verbose { "invalidateOptionsMenu" }
        activity?.invalidateOptionsMenu()
    }

    /**
     * Shows a snackbar that allows to undo the deletion of messages
     */
    @SuppressLint("WrongConstant")
    internal fun showUndoSnackbar(deleteAmount: Int, canUndo: Boolean) {
        // The amount is passed both to choose the plural form and as the format argument.
        val text = resources.getQuantityString(
            R.plurals.message_list_deleted,
            deleteAmount, deleteAmount
        )

        val snackBar = Snackbar.make(
                requireView(),
                text,
                7000
            )


        // define icon for undo action
        val snack = snackBar.view
        val actionView = snack.findViewById<TextView>(R.id.snackbar_action)
        actionView?.run {
            // drawables in the order LEFT, TOP, RIGHT, BOTTOM
            val resId = R.drawable.ic_undo_action
            // Zero means no drawable for the top, right and bottom positions.
            setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0)

            // spacing between icon and text
            val displayMetrics: DisplayMetrics = resources.displayMetrics
            val dp = 3
            // 3 dp converted to pixels with rounding, e.g. at density 3.0: (9 + 0.5) → 9 px.
            val margin =
                (dp * displayMetrics.density + 0.5f).toInt()
            compoundDrawablePadding = margin
        }

        // Undo clears the pending deletion and re-posts the items, so the rows come back.
        snackBar.setAction(R.string.message_list_undo_deletion) {
            viewModel.apply {
                toBeDeleted = emptyList()
                items.value = items.value
                updateSelectedCount()
            }
        }

        // Callback used to detect if the snackbar disappeared without the undo button being clicked.
        val callback = object : BaseTransientBottomBar.BaseCallback<Snackbar>() {

            /**
             * react on deleting messages after this
             */
            override fun onDismissed(
                transientBottomBar: Snackbar?,
                event: Int
            ) {
                // Deletion is finalised only when the snackbar times out; any other dismissal,
                // such as the undo click, leaves it pending.
                if (event == DISMISS_EVENT_TIMEOUT) {
                    viewModel.confirmDeletion(
                        DeleteMessagesFailedRef(
                            this@MessageListFragment
                        )
                    )

                    // The default summary is shown again only when the deletion could have been
                    // undone.
                    if (canUndo) {
                        actionBarController?.clearSelection()
                    }
                }
            }
        }
        snackBar.addCallback(callback)

        // display the snackbar
        snackBar.show()
    }

}
