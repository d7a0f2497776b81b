package feed

import android.content.Context
import android.content.Intent
import app.model2.ChatMessage
import app.model2.UserEntry
import com.norvivex.flex.ComponentRegistry
import com.norvivex.flex.NorvivexProto

/** The main screen's intent (ComponentRegistry.createLoginIntent); the feed's notification opens it. */
internal fun ComponentRegistry.launchIntent(context: Context): Intent = createLoginIntent(context)

/** ChatMessage.fromTAMessage under the name the feed uses. */
internal fun ChatMessage.Companion.fromProto(m: NorvivexProto.TAMessage, selfUserId: Int, sender: UserEntry?): ChatMessage =
    ChatMessage.fromTAMessage(m, selfUserId, sender)

/** The source read when no feed exists: no messages, markRead does nothing. */
internal typealias EmptyMessageSource = EmptyItemSource
