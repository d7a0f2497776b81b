/*
 * Value record of one chat message, linked to its chat by chatId and optionally to an earlier
 * message by inReplyToId. Its mutable collections are shared by copy() and change its equality
 * when mutated.
 */
package app.chat.model

import app.ui.messages.MessageAuthor as DeliveryState
import java.util.Date

data class Message constructor(
  val id: Int,
  val chatId: Int,
  val inReplyToId: Int? = null,
  val sender: Participant.User,
  val receivers: MutableSet<Participant>,
  val text: String,
  val timestamp: Date,
  val edited: Boolean = false,
  val encrypted: Boolean = false,
  val attachments: MutableList<Any>,
  val deliveryState: DeliveryState,
  val seenBy: MutableSet<Participant.User>,
  val confirmedBy: MutableSet<Participant.User>,
  val reactions: Map<Any, Participant.User>
)
