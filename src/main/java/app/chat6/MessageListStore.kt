/*
 * Contract for a store of message list items: callers read and remove items by index, observe
 * items as a stream, add ChatMessage values, and request refreshes or range updates.
 */
package app.chat6

import app.model2.ChatMessage
import app.ui.messages.MessageListItem
import io.reactivex.Observable

interface MessageListStore {
  fun remove(index: Int)

  fun clear()

  fun getItem(i: Int): MessageListItem

  fun findItem(i: Int): MessageListItem

  fun observeItems(): Observable<MessageListItem>

  fun getItems(): List<MessageListItem>

  fun lookupItem(i: Int): MessageListItem

  val size: Int


  fun refresh()

  fun invalidate(position: Int)

  fun add(message: ChatMessage)

  fun updateRange(from: Int, to: Int, first: Int, last: Int)


  fun itemAt(position: Int): MessageListItem

}
