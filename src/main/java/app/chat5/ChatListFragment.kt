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
import app.ui.support.LiveDataUtils
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.legacy.databinding.ChatListBinding
import org.koin.android.ext.android.getKoinScope
import unnamed.ViewModelFactoryHelper

class ChatListFragment : BaseFragment() {

    companion object {
        const val ZERO_INDEX = 0
    }

    var binding: ChatListBinding? = null
    var adapter: ChatListAdapter? = null
    var chatController: ActionBarController? = null
    var activityBridge: ActivityBridge? = null

    // The fragment itself is the ViewModelStoreOwner; the view model is resolved through Koin.
    val chatViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val store = viewModelStore
        ViewModelFactoryHelper.createViewModel(ChatListViewModel::class.java, store, "viewModelStore", store, u0(), null, getKoinScope(), null)
    }

    val featureHolder = FeatureHelper2(ChatFeature::class.java)

    override fun H1(savedInstanceState: Bundle?) {
        P = true
        q2(true)
    }


    override fun M1(savedInstanceState: Bundle?) {
        AutoTagLogger.info { "onCreate" }
        super.M1(savedInstanceState)
        u2(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ChatListBinding.inflate(inflater, container, false)
        // The inflated binding is kept until Q1 clears it, so binding!! is valid only between view
        // creation and Q1.
        return binding!!.rootRecyclerView
    }


    override fun Q1() {
        P = true
        binding = null
    }

    /**
     * Reverses Y1: controller, bridge and feature activation are released here and rebuilt on
     * resume.
     */
    override fun W1() {
        Logger2.info("ChannelListFragment" , "DBG onPause")
        super.W1()
        // Assumes Y1 ran first and the activity was an ActivityBridge; otherwise chatController is
        // null and this throws.
        chatController!!.destroy()
        chatController = null
        activityBridge = null
        featureHolder.featureService.deactivateFeature(featureHolder.featureClass)
        featureHolder.pause()
    }

    override fun Y1() {
        AutoTagLogger.info { "onResume" }
        P = true

        featureHolder.featureService.activateFeature(featureHolder.featureClass)

        // The hosting activity must implement ActivityBridge; the cast throws otherwise, so the
        // following let always runs.
        activityBridge = k1() as ActivityBridge
        activityBridge?.let {
            chatController = ActionBarController(
                m1() as AppCompatActivity, it, ListenerAdapter(this, 0)
            )
        }

        featureHolder.subscribeDisablePop(k1() as EventListener)

        chatViewModel.chatRepository.reload()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding!!.chatRecyclerView) {
            m1()?.let {
                this@ChatListFragment.adapter = ChatListAdapter({ chat ->
                    AutoTagLogger.debug { "chatListViewInit onClick cid=" + chat.position }
                    chatController?.finish()
                    // Opening a chat closes any running action mode first, then the first
                    // navigation entry of the enabled ChatFeature is used.
                    featureHolder.useEnabledFeature(ConsumerAdapter(this@ChatListFragment,chat,0))
                }, { chat, selected ->
                    AutoTagLogger.debug { "chatListViewInit onLongClick cid=" + chat.position + " selected=" + selected }
                    // A long press that selects a chat restarts action mode for it; deselecting
                    // only ends it.
                    if (selected) {
                        chatController?.finish()
                        chatController?.start(chat, chat.getTitle(u1(),
                            AppComponentHolder.component!!.getComponent(UserManager::class.java),
                            AppComponentHolder.component!!.getComponent(DownloadTask::class.java)))
                    } else {
                        chatController?.finish()
                    }
                })
                setAdapter(this@ChatListFragment.adapter)
                layoutManager = LinearLayoutManager(it)
            }
        }

        LiveDataUtils.observeLive(this, this.chatViewModel.chatsLiveData) {
            if (it != null) {
                val defaultIndex = ChatListFragment.ZERO_INDEX
                AutoTagLogger.debug { "updateChats" }
                this.adapter?.let {ad ->
                    ad.apply {
                        // Replaces the list wholesale so the adapter never mixes old and new
                        // entries.
                        chats.clear()
                        chats.addAll(it)
                        refreshItems()
                    }
                }
                this.chatController?.invalidate()
            }
        }
        this.chatViewModel.selectedChatLiveData.observe(y1(), Observer {
            it?.let {
                adapter?.apply {
                    // Chats are matched by position; a match has only its unread count and rank
                    // updated, keeping the existing object.
                    val oldChat: MessageListItem? = this.chats.firstOrNull { c -> c.position == it.position }
                    if (oldChat == null) {
                        this.chats.add(it)
                    } else {
                        oldChat.unreadCount = it.unreadCount
                        oldChat.sortRank = it.sortRank
                    }
                    // Sorting a single item is skipped, as it cannot change order.
                    if (chats.size > 1) {
                        chats.sortWith(ChatComparator())
                    }

                    refreshItems()
                }
            }
        })
    }
}
