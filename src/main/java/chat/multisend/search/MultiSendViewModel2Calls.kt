package chat.multisend.search

import android.content.Intent
import app.di.AppComponentHolder
import app.model.BaseItem
import app.model.ChannelEntry
import app.model.CheckableItem
import app.model.ListEntry
import com.norvivex.flex.features.chat.presentation.multi_send_message.MultiSendMessageActivity

/**
 * Sends to the checked rows of the receiver picker: users (ChannelEntry, built from users) and
 * channels (CheckableItem, built from channels) go to the send screen through the same extras
 * CommunicationActionsImpl uses, so MultiSendMessageActivity opens the send screen directly.
 * Nothing is opened while no row is checked.
 */
fun MultiSendViewModel2.send(items: List<ListEntry>) {
    val selected = items.filterIsInstance<BaseItem>().filter { it.isChecked() }
    val userIds = selected.filterIsInstance<ChannelEntry>().map { it.id }
    val channelIds = selected.filterIsInstance<CheckableItem>().map { it.id }
    if (userIds.isEmpty() && channelIds.isEmpty()) return
    val context = AppComponentHolder.context
    val intent = Intent(context, MultiSendMessageActivity::class.java)
    if (userIds.isNotEmpty()) {
        intent.putExtra("multi_send_user_ids", userIds.toIntArray())
    }
    if (channelIds.isNotEmpty()) {
        intent.putExtra("multi_send_channel_ids", channelIds.toIntArray())
    }
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}
