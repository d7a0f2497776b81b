/*
 * Shows the chat list in a RecyclerView fed by two LiveData streams from a Koin-resolved view
 * model: full-list emissions replace the adapter's contents, while single-chat emissions are
 * merged in by position and re-sorted. A tap hands the chat to ConsumerAdapter through
 * featureHolder.useEnabledFeature, and a long press drives selection through ActionBarController.
 * onResume locks ChatFeature and builds the controller and bridge; onPause releases them and
 * unlocks, so the two must stay paired. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package app.chat5

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import alerts.EventListener
import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.channel.DownloadTask
import app.chat2.ChatFeature
import app.context.ActionBarController
import app.context.ActivityBridge
import app.context.FeatureHelper2
import app.di.AppComponentHolder
import app.provider.UserManager
import app.ui.messages.MessageListItem
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.legacy.databinding.ChatListBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChatListFragment : BaseFragment() {

    companion object {
        const val ZERO_INDEX = 0
    }

    var binding: ChatListBinding? = null
    /**
     * Built in onViewCreated; SelectionClosedListener and ListenerAdapter reach it through this
     * field to clear the selection.
     */
    var adapter: ChatListAdapter? = null
    /**
     * Non-null only between onResume and onPause, which is why the click handlers use safe calls.
     */
    var actionBarController: ActionBarController? = null
    var activityBridge: ActivityBridge? = null

    // The fragment itself is the ViewModelStoreOwner; the view model is resolved through Koin.
    val chatViewModel: ChatListViewModel by viewModel()

    /**
     * Scoped to ChatFeature; used for locking, pausing, event subscription and running the tap
     * action.
     */
    val featureHolder = FeatureHelper2(ChatFeature::class.java)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        AutoTagLogger.info { "onCreate" }
        super.onCreate(savedInstanceState)
        // The fragment instance survives configuration changes, so the view model and
        // featureHolder outlive the view, while view-bound fields are reset in onDestroyView.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ChatListBinding.inflate(inflater, container, false)
        // The inflated binding is kept until onDestroyView clears it, so binding!! is valid only
        // between view creation and onDestroyView.
        return binding!!.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Reverses onResume: controller, bridge and feature activation are released here and rebuilt
     * on resume.
     */
    override fun onPause() {
        Logger2.info("ChannelListFragment" , "DBG onPause")
        super.onPause()
        // Assumes onResume ran first and the activity was an ActivityBridge; otherwise
        // actionBarController is null and this throws.
        actionBarController!!.release()
        actionBarController = null
        activityBridge = null
        featureHolder.getFeatureService().unlockFeature(ChatFeature::class.java)
        featureHolder.pause()
    }

    override fun onResume() {
        AutoTagLogger.info { "onResume" }
        super.onResume()

        featureHolder.getFeatureService().lockFeature(ChatFeature::class.java)

        // A hard cast: if the host is not an ActivityBridge, or activity is null, this throws, so
        // the let below runs whenever it is reached.
        activityBridge = activity as ActivityBridge
        activityBridge?.let {
            actionBarController = ActionBarController(
                context as AppCompatActivity, it, SelectionClosedListener(this)
            )
        }

        // The host activity must also implement EventListener, or this cast throws.
        featureHolder.subscribeDisablePop(activity as EventListener)

        chatViewModel.chatRepository.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Safe here because onViewCreated always follows onCreateView.
        with(binding!!.chatRecyclerView) {
            // With no context no adapter is set, and the observers below then change nothing
            // because they go through adapter?.
            context?.let {
                this@ChatListFragment.adapter = ChatListAdapter({ chat ->
                    AutoTagLogger.debug { "chatListViewInit onClick cid=" + chat.position }
                    actionBarController?.clearSelection()
                    // Kind 0 selects the chat-click branch of ConsumerAdapter.accept, which
                    // expects the ChatFeature as its argument.
                    featureHolder.useEnabledFeature(ConsumerAdapter(this@ChatListFragment,chat,0))
                }, { chat, selected ->
                    AutoTagLogger.debug { "chatListViewInit onLongClick cid=" + chat.position + " selected=" + selected }
                    // A new selection first clears any previous one, so at most one chat is
                    // selected; the title lookup throws if AppComponentHolder.component is null.
                    if (selected) {
                        actionBarController?.clearSelection()
                        actionBarController?.selectItem(chat, chat.getTitle(resources,
                            AppComponentHolder.component!!.getComponent(UserManager::class.java),
                            AppComponentHolder.component!!.getComponent(DownloadTask::class.java)))
                    } else {
                        actionBarController?.clearSelection()
                    }
                })
                setAdapter(this@ChatListFragment.adapter)
                layoutManager = LinearLayoutManager(it)
            }
        }

        // Uses the fragment as lifecycle owner, unlike the selected-chat observer below, which
        // uses the view's lifecycle; null emissions are ignored.
        this.chatViewModel.chatsLiveData.observe(this) {
            if (it != null) {
                val defaultIndex = ChatListFragment.ZERO_INDEX
                AutoTagLogger.debug { "updateChats" }
                this.adapter?.let {ad ->
                    ad.apply {
                        // Wholesale replacement: with 3 chats shown, an emission of 2 chats leaves
                        // exactly those 2.
                        chats.clear()
                        chats.addAll(it)
                        notifyDataSetChanged()
                    }
                }
                // Refreshed after the list changes so the controller reflects the new contents.
                this.actionBarController?.refresh()
            }
        }
        // Merges one chat by position: with chats at positions 1 and 2, an update for position 2
        // only copies unreadCount and sortRank, and one for position 3 is appended.
        this.chatViewModel.selectedChatLiveData.observe(viewLifecycleOwner, Observer {
            it?.let {
                adapter?.apply {
                    val oldChat: MessageListItem? = this.chats.firstOrNull { c -> c.position == it.position }
                    if (oldChat == null) {
                        this.chats.add(it)
                    } else {
                        oldChat.unreadCount = it.unreadCount
                        oldChat.sortRank = it.sortRank
                    }
                    // Lists of 0 or 1 chats are already ordered, so sorting is skipped.
                    if (chats.size > 1) {
                        chats.sortWith(ChatComparator<MessageListItem>())
                    }

                    notifyDataSetChanged()
                }
            }
        })
    }
}

/**
 * Clears the chat list's selection when the action mode of a selected chat closes.
 */
private class SelectionClosedListener(private val fragment: ChatListFragment) : ActionBarController.SelectionListener {
    /**
     * selectionChanged is not consulted; every close clears the selection and redraws all rows.
     */
    override fun onClosed(selectionChanged: Boolean) {
        fragment.adapter?.apply {
            selectedChat = null
            notifyDataSetChanged()
        }
    }
}
