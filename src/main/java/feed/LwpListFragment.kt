/*
 * Shows the messages of the LwpListNavItem feature in a ListView and keeps one selected message
 * that an action bar controller acts on. onCreate locks and takes the feature. onResume reloads
 * the list from its feed, hooks messageListener into the item and the feed, and sends one message
 * request per item; onPause unhooks the listener. MessageViewHolder draws each row,
 * refreshMessageView rebinds one visible row when a message or the selection changes, and
 * ItemClickHandler moves the selection on taps.
 */
package feed

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import alerts.EventListener
import lookup.ResourceLookup
import app.context.ActionBarController
import app.context.ActivityBridge
import app.context.ViewGroupAdapter
import app.covert.ui.DispatchingCallback
import app.di.AppComponentHolder
import app.di.MessageType
import app.features.FeatureManager
import app.model2.ChatMessage
import app.provider.UserManager
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.novatek.R
import connection.ConnectionApi
import fonts.AppTypeface
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LwpListFragment : BaseFragment() {
    /**
     * Created in onCreateView and null before it; its positions are the ListView's positions,
     * which refreshMessageView maps to visible child rows.
     */
    var messageAdapter: ArrayAdapter<ChatMessage>? = null
    var navItem: LwpListNavItem? = null

    private var listView: ListView? = null

    /**
     * bindMessage draws this message's row as selected; ItemClickHandler sets it, and it is
     * matched by equality there and in updateMessage.
     */
    var selectedMessage: ChatMessage? = null

    /**
     * The selected message as the action bar's close callback (DispatchingCallback) reads it: it
     * clears it and redraws its row ([openItem]) without the selection.
     */
    var pendingItem: ChatMessage?
        get() = selectedMessage
        set(value) {
            selectedMessage = value
        }

    /** Redraws the row of [message] ([refreshMessageView]). */
    fun openItem(message: ChatMessage) = refreshMessageView(message)
    /**
     * Created in onAttach and finished and nulled in onDetach; ItemClickHandler marks read and
     * shows a message only while it is non-null.
     */
    var actionMode: ActionBarController? = null
    private var activityCallback: EventListener? = null

    /**
     * One holder per inflated row, kept in the row's tag; each holder owns its formatters and
     * colors, and bindMessage redraws every field from message.
     */
    class MessageViewHolder constructor(resources: Resources) {
        val hourMinuteFormat: String = resources.getString(R.string.text_message_received_time_h_min_xml)
        val minuteFormat: String = resources.getString(R.string.text_message_received_time_min)

        private val timeFormatter = SimpleDateFormat("HH:mm", Locale.ENGLISH)
        private val dateTimeFormatter = SimpleDateFormat("HH:mm - dd.MM.yyyy", Locale.ENGLISH)

        private val mainTextColor = resources.getColorStateList(R.color.text_1_main)
        private val highlightTextColor = resources.getColorStateList(R.color.text_2_main)
        private val subTextColor = resources.getColorStateList(R.color.text_1_sub)

        init {
            resources.getColorStateList(R.color.text_2_sub)
        }

        /**
         * bindMessage puts wrapParams on direction-1 rows and fullWidthParams on direction-0 rows
         * on every bind, because rows are inflated without a parent and carry no list params of
         * their own.
         */
        val wrapParams: AbsListView.LayoutParams =
            AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val fullWidthParams: AbsListView.LayoutParams =
            AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        lateinit var rootView: FrameLayout
        lateinit var background: Drawable
        lateinit var bubbleLayout: LinearLayout
        lateinit var senderView: TextView
        lateinit var messageView: TextView
        lateinit var dateView: TextView
        lateinit var statusView: ViewGroupAdapter<ChatMessage>
        /**
         * getView sets this before each bind; while it is null, bindMessage does nothing.
         */
        var message: ChatMessage? = null

        fun bindMessage(selectedMessage: ChatMessage?) {
            val message = message ?: return

            bubbleLayout.isSelected = message == selectedMessage

            statusView.bind(message)

            // Background drawable level bits: 4 = emergency, 2 = highlighted, 1 = incoming
            var backgroundId: Int = if (message.priority == ChatMessage.MessagePriority.Emergency) 4 else 0
            if (message.highlighted) {
                backgroundId = backgroundId or 2

                senderView.setTextColor(highlightTextColor)
                messageView.setTextColor(highlightTextColor)
                dateView.setTextColor(highlightTextColor)

                val currentTime = System.currentTimeMillis()
                // 24 hours is 86,400,000 ms, so a message 3 hours old shows only HH:mm, while one
                // 30 hours old also shows the date.
                if (currentTime - message.timestamp < 24 * 60 * 60 * 1000) {
                    dateView.text = timeFormatter.format(Date(message.timestamp))
                } else {
                    dateView.text = dateTimeFormatter.format(Date(message.timestamp))
                }
            } else {
                senderView.setTextColor(mainTextColor)
                messageView.setTextColor(subTextColor)
                dateView.setTextColor(subTextColor)

                val now = Date()
                val then = Date(message.timestamp)

                val diffMillis = now.time - then.time

                // Counts whole minutes, truncated: 59,999 ms gives 0 and the now text, and a
                // timestamp ahead of the clock gives zero or less and lands there too.
                val minutes = (diffMillis / 60000).toInt()

                // For example, 135 minutes gives 2 and 15 for hourMinuteFormat, while 45 minutes
                // uses minuteFormat.
                if (minutes >= 60) {
                    val hours = minutes / 60
                    val min = minutes % 60

                    dateView.text = String.format(hourMinuteFormat, hours, min)
                } else if (minutes > 0) {
                    dateView.text = String.format(minuteFormat, minutes)
                } else {
                    dateView.setText(R.string.text_message_received_time_now)
                }
            }

            val resources = messageView.resources

            val text = message.text()
            // A text longer than 4 characters has its first 4 looked up in ResourceLookup and
            // replaced by that string resource, with the rest appended unchanged; for 10
            // characters, 0..3 pick the resource and 4..9 follow it. Texts of 4 or fewer
            // characters show as they are.
            val titledText =
                if (text.length > 4) {
                    resources.getString(ResourceLookup.find(text.substring(0, 4)).stringRes) + text.substring(
                        4
                    )
                } else {
                    text
                }

            messageView.text = titledText

            when (message.direction) {
                0 -> {
                    senderView.visibility = View.GONE
                    rootView.layoutParams = fullWidthParams
                }
                1 -> {
                    backgroundId = backgroundId or 1
                    val sendingTMUser = message.sender
                    // The name shows only with a senderId other than -1 and a non-null sender.
                    if (message.senderId != -1 && sendingTMUser != null) {
                        senderView.text = sendingTMUser.getName()
                        senderView.visibility = View.VISIBLE
                    } else {
                        senderView.visibility = View.GONE
                    }

                    rootView.layoutParams = wrapParams
                }
            }

            // Applied last so that every bit is in: an emergency, highlighted, direction-1 message
            // gives 4 or 2 or 1 = 7, and a plain direction-0 message gives 0.
            background.level = backgroundId
        }
    }

    /**
     * Set on navItem and its feed in onResume and cleared from both in onPause.
     */
    private val messageListener = object : LwpMessageListener {
        override fun reloadMessages() {
            this@LwpListFragment.reloadMessages()
        }

        override fun updateMessage(message: ChatMessage) {
            // An update to the selected message refreshes the action bar before its row is
            // redrawn.
            if (message == selectedMessage) {
                actionMode!!.refresh()
            }

            refreshMessageView(message)
        }

        override fun addMessage(message: ChatMessage) {
            // New messages cause a full reload, so their place in the list comes from getMessages.
            reloadMessages()
        }

        override fun removeMessage(message: ChatMessage) {
            messageAdapter!!.remove(message)
        }
    }

    companion object  {
        internal const val ZERO_INDEX = 0
    }

    fun reloadMessages() {
        // With no feed, as after onCleared, an EmptyMessageSource is read instead.
        val controller = navItem!!.controller ?: EmptyMessageSource()

        val messages = controller.getMessages()

        // Notifications stay off during the clear and the adds, so the ListView gets one
        // notifyDataSetChanged for the whole batch rather than one per add; turning them back on
        // doesn't notify, hence the explicit call.
        messageAdapter!!.setNotifyOnChange(false)
        messageAdapter!!.clear()
        messages.forEach { message: ChatMessage ->
            messageAdapter!!.add(message)
        }
        messageAdapter!!.setNotifyOnChange(true)
        messageAdapter!!.notifyDataSetChanged()
    }

    /**
     * Rebinds one row in place without notifying the adapter; off-screen rows are skipped because
     * getView binds them when they scroll in.
     */
    fun refreshMessageView(message: ChatMessage) {
        val position = messageAdapter!!.getPosition(message)
        val firstPosition = listView!!.firstVisiblePosition
        val lastPosition = listView!!.lastVisiblePosition

        // getPosition gives -1 for a message not in the adapter, so such a message also returns
        // here.
        if (position < firstPosition || position > lastPosition) {
            return
        }

        // Children cover only the visible rows, so with first visible 10 and position 12 this
        // takes child 2.
        val view = listView!!.getChildAt(position - firstPosition)

        if (view != null) {
            val holder = view.tag as MessageViewHolder
            // The holder keeps the message it was bound with; only the current selection is passed
            // in, and then the row is laid out again.
            holder.bindMessage(selectedMessage)
            view.requestLayout()
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        // The activity must be an AppCompatActivity, an ActivityBridge and an EventListener; a
        // failed cast is rethrown as a ClassCastException with this fragment's message.
        try {
            actionMode = ActionBarController(activity as AppCompatActivity, activity as ActivityBridge, DispatchingCallback(this, 3))
            activityCallback = activity as EventListener
        } catch (e: ClassCastException) {
            throw ClassCastException("Activity must implement OnActionCalback.")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Locked here and unlocked in onDestroy; the instance fetched after locking is the first
        // navItem, which onResume may replace.
        AppComponentHolder.component!!.getComponent(FeatureManager::class.java).lockFeature(LwpListNavItem::class.java)

        navItem = AppComponentHolder.component!!.getComponent(FeatureManager::class.java).getFeature(LwpListNavItem::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_lwp_list, container, false)
        listView = view as ListView

        // Rows are inflated from item_lwp_message; each holder is kept in the row's tag for
        // reuse.
        messageAdapter = object : ArrayAdapter<ChatMessage>(requireActivity(), R.layout.item_lwp_message) {
            // New rows are inflated without a parent and get a holder that looks up each child
            // view once; recycled rows reuse the holder in their tag. Either way the holder gets
            // the current item and is bound with the current selection.
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val layoutInflater: View
                var viewHolder: MessageViewHolder

                if (convertView == null) {
                    layoutInflater = (context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE
                    ) as LayoutInflater).inflate(R.layout.item_lwp_message, null)

                    viewHolder = MessageViewHolder(resources)
                    viewHolder.rootView = layoutInflater as FrameLayout

                    viewHolder.bubbleLayout =
                        layoutInflater.findViewById(R.id.llMessageView) as LinearLayout
                    viewHolder.background = viewHolder.bubbleLayout.background

                    viewHolder.messageView = layoutInflater.findViewById(R.id.tvMessage) as TextView
                    viewHolder.dateView = layoutInflater.findViewById(R.id.textView_date) as TextView
                    viewHolder.senderView =
                        layoutInflater.findViewById(R.id.tvSender) as TextView

                    viewHolder.senderView.typeface = AppTypeface.senderTypeface
                    viewHolder.messageView.typeface = AppTypeface.messageTypeface
                    viewHolder.dateView.typeface = AppTypeface.dateTypeface

                    viewHolder.statusView = ViewGroupAdapter(
                        layoutInflater.findViewById(R.id.llStatusContainer) as ViewGroup
                    )

                    layoutInflater.tag = viewHolder
                } else {
                    viewHolder = convertView.tag as MessageViewHolder

                    layoutInflater = convertView
                }

                viewHolder.message = getItem(position)
                viewHolder.bindMessage(selectedMessage)

                return layoutInflater
            }
        }

        listView!!.adapter = messageAdapter

        listView!!.onItemClickListener = ItemClickHandler(this)

        return view
    }

    override fun onDestroy() {
        super.onDestroy()

        // Pairs with lockFeature in onCreate; nothing is unlocked when getModule returns null.
        AppComponentHolder.getModule(FeatureManager::class.java)?.unlockFeature(LwpListNavItem::class.java)
    }

    override fun onDetach() {
        super.onDetach()

        // Once this is nulled, ItemClickHandler treats the action bar as absent and only moves the
        // selection.
        if (actionMode != null) {
            actionMode!!.finish()
            actionMode!!.destroy()
            actionMode = null
        }
    }

    override fun onPause() {
        super.onPause()

        // The listener is dropped from the item and from its live feed.
        with(navItem!!) {
            listener = null

            // controller is null after onCleared, and ?. then skips it.
            controller?.listener = null
        }
    }

    override fun onResume() {
        super.onResume()

        val feature = AppComponentHolder.component!!.getComponent(FeatureManager::class.java).getFeature(LwpListNavItem::class.java)

        if (navItem != feature) {
            // With no feature left, the activity gets onUpdate and nothing is reloaded or hooked
            // up.
            if (feature == null) {
                activityCallback!!.onUpdate()
                return
            }

            navItem = feature
        }

        reloadMessages()

        // The listener also goes on the item, so a feed built later by onInit receives it; the
        // current feed is hooked only if one exists now.
        navItem!!.also { feature ->
            feature.listener = messageListener

            if (feature.controller != null) {
                feature.controller!!.listener = messageListener
            }

            // requested lives on the item, so one TAMessageReq is sent per LwpListNavItem instance
            // rather than per resume; it carries the current user's count and channel id 0.
            if (!feature.requested) {
                val req = NorvivexProto.TAMessageReq.newBuilder()
                    .setCount(AppComponentHolder.component!!.getComponent(UserManager::class.java).currentUser.count)
                    .setChannelId(0)


                AppComponentHolder.component!!.getComponent(ConnectionApi::class.java).send(MessageType.TAMessageReq, req)

                feature.requested = true
            }
        }
    }
}
