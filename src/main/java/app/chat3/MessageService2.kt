/*
 * Carries text, status and file-offer messages between the UI and a connection, and turns incoming
 * protobuf messages into ChatMessage streams. The connection delivers incoming traffic to the
 * inner handler returned by getSession, which drops unwanted messages and pushes the rest into
 * three subjects for single messages, removed ids and message lists. The send methods build
 * TAMessage or TAMessageReq builders and hand them to connectionManager; outgoing text is cut to a
 * fixed length and encrypted when the feature and codec allow it. The load methods send a request
 * and then answer with the next list pushed into the list subject.
 */
package app.chat3

import app.analytics.AutoTagLogger
import app.channel.DownloadTask
import app.di.MessageChannel
import app.di.MessageType
import app.features.FeatureManager
import app.model2.Channel2
import app.model2.ChatMessage
import app.model2.UserEntry
import app.provider.UserManager
import app.settings2.E2eeFeature
import attachment.AttachmentManager.Destination
import io.reactivex.subjects.PublishSubject
import connection.ConnectionApi
import connection.ConnectionCallback
import com.google.protobuf.MessageLite
import com.norvivex.flex.NorvivexProto.FileTransfer
import com.norvivex.flex.NorvivexProto.TAMessage
import com.norvivex.flex.NorvivexProto.TAMessageList
import com.norvivex.flex.NorvivexProto.TAMessageRemove
import com.norvivex.flex.NorvivexProto.TAMessageReq
import io.reactivex.Observable
import io.AudioCodec
import statusmessage.StatusMessageEntity

internal class MessageService2(
  private val connectionManager: ConnectionApi,
  private val featureManager: FeatureManager,
  private val encryptionManager: AudioCodec,
  private val userManager: UserManager,
  private val channelManager: DownloadTask,
) : MessageService {

  /**
   * Carries single incoming messages that pass all three filters; as a PublishSubject it gives a
   * subscriber only what arrives after it subscribes.
   */
  private val messagesSubject: PublishSubject<ChatMessage> = PublishSubject.create()

  /**
   * Fed both by server-pushed removals and by successful removeMessages requests, so subscribers
   * see one stream of removed ids.
   */
  private val removedIdsSubject: PublishSubject<Int> = PublishSubject.create()

  /**
   * Shared by every load method: each one waits for the next list pushed here, whichever request
   * caused it.
   */
  private val messageListSubject: PublishSubject<List<ChatMessage>> =
    PublishSubject.create()

  /**
   * Created on the first getSession call and reused afterwards, so the connection always talks to
   * the same handler instance.
   */
  private val incomingHandler: IncomingHandler by lazy { IncomingHandler() }

  private inner class IncomingHandler : MessageChannel {

    /**
     * A new set is built on each call; any type outside these three is not routed here.
     */
    override fun getTargets(): Set<MessageType> {
      return HashSet(listOf(MessageType.TAMessage, MessageType.TAMessageList, MessageType.TAMessageRemove))
    }

    /**
     * The else branch casts to TAMessageList, so it depends on getTargets limiting the types to
     * these three.
     */
    override fun sendMessage(type: MessageType, message: MessageLite) {
      when (type) {
        MessageType.TAMessage -> {
          AutoTagLogger.debug { "handleMessage single" }
          val m: TAMessage = message as TAMessage
          // The deleted check runs before the hidden check because both look up the channel, and
          // only this one treats a missing channel as a reason to drop.
          if (isDeletedChannelMessage(m)) return
          if (isHiddenChannelMessage(m)) return
          if (isNotTextAudioMessage(m)) return
          val msg: ChatMessage = toChatMessage(m)
          AutoTagLogger.verbose { "handleMessage single $msg" }
          messagesSubject.onNext(msg)
        }
        MessageType.TAMessageRemove -> {
          AutoTagLogger.debug { "handleMessage removed" }
          val m: TAMessageRemove = message as TAMessageRemove
          AutoTagLogger.verbose { "handleMessage removed $m" }
          removedIdsSubject.onNext(m.msgId)
        }
        else -> {
          // For a list of three entries, indices 2, 1, 0 are read, so the emitted list is in
          // reverse of the received order.
          val m: TAMessageList = message as TAMessageList
          AutoTagLogger.debug { "handleMessage list[${m.messageCount}]" }
          // Walk the received list from its last entry to its first
          val list = (m.messageCount - 1 downTo 0)
            .map { index -> m.getMessage(index) }
            .filterTo(mutableListOf()) { message0: TAMessage ->
              if (isDeletedChannelMessage(message0)) return@filterTo false
              if (isHiddenChannelMessage(message0)) return@filterTo false
              if (isNotTextAudioMessage(message0)) return@filterTo false
              true
            }
          // Nothing is pushed when every entry was dropped, so a pending load keeps waiting for a
          // later list.
          if (list.isEmpty()) {
            AutoTagLogger.error { "skip empty list" }
            return
          }
          val chatMessages = list.map(this::toChatMessage)
          chatMessages.forEach {
            AutoTagLogger.verbose { "handleMessage list[$it]" }
          }
          messageListSubject.onNext(chatMessages)
        }
      }
    }

    /**
     * Text and FileTransfer are the only kinds kept. For example, a GroupMessage with empty text
     * is dropped, while a FileTransfer with empty text passes the first clause and is kept if its
     * type is not -2.
     */
    private fun isNotTextAudioMessage(m: TAMessage): Boolean {
      val isNotTextAudio: Boolean =
        (m.text.isEmpty() && m.eventType != TAMessage.Type.FileTransfer) ||
          (m.eventType != TAMessage.Type.GroupMessage &&
            m.eventType != TAMessage.Type.IndividualMessage &&
            m.eventType != TAMessage.Type.FileTransfer) ||
          m.type == -2
      if (isNotTextAudio) {
        AutoTagLogger.verbose {
          "isNotTextAudioMessage ${m.msgId} sent=${m.sent} state=${m.state}"
        }
      }
      return isNotTextAudio
    }

    /**
     * Messages without a channel id, or with -1, are never hidden; an unknown channel also yields
     * false here and is left to the deleted check.
     */
    private fun isHiddenChannelMessage(m: TAMessage): Boolean {
      val presentIsHidden: Boolean
      if (m.hasChannelId() && m.channelId != -1) {
        val channel: Channel2? = channelManager.getTask(m.channelId)
        presentIsHidden = when {
          channel == null -> false
          // isReachableFrom(currentUser): hidden from the user, as the history's filter reads it.
          channel.isReachableFrom(userManager.currentUser) -> true
          else -> false
        }
      } else {
        presentIsHidden = false
      }
      if (presentIsHidden) {
        AutoTagLogger.verbose { "isHiddenChannelMessage ${m.channelId}:${m.msgId}" }
      }
      return presentIsHidden
    }

    /**
     * A channel id that the channel lookup cannot resolve counts as deleted; user messages without
     * a channel id always pass.
     */
    private fun isDeletedChannelMessage(m: TAMessage): Boolean {
      val isDeleted: Boolean
      if (m.hasChannelId() && m.channelId != -1) {
        isDeleted = channelManager.getTask(m.channelId) == null
      } else {
        isDeleted = false
      }
      if (isDeleted) {
        AutoTagLogger.verbose { "isDeletedChannelMessage ${m.channelId}:${m.msgId}" }
      }
      return isDeleted
    }

    /**
     * Looks up the sender, who may be null, and the current user on each conversion, so the result
     * reflects the user data at arrival time.
     */
    private fun toChatMessage(m: TAMessage): ChatMessage {
      AutoTagLogger.verbose {
        "DBG handleTAMessage ${m.msgId} sent=${m.sent} state=${m.state} "
      }
      val sender: UserEntry? = userManager.getUser(m.senderId)
      val self = userManager.currentUser
      // A sealed text opens with the received key, as the sending side seals it with encryptString.
      val received = if (m.encrypted) m.toBuilder().setText(encryptionManager.decryptString(m.text)).build() else m
      return ChatMessage.fromTAMessage(received, self.userId, sender)
    }
  }

  /**
   * Cuts text to 899,000 characters: a 1,000,000-character text keeps its first 899,000, and
   * shorter text is returned unchanged.
   */
  private fun truncateText(text: String): String {
    return if (text.length > 899 * 1000) text.substring(0, 899 * 1000) else text
  }

  /**
   * The connection layer is expected to register this handler so that incoming messages reach the
   * subjects above.
   */
  override fun getSession(): MessageChannel {
    return incomingHandler
  }

  override fun observeNewMessage(): Observable<ChatMessage> {
    return messagesSubject
  }

  override fun observeRemovedMessageIds(): Observable<Int> {
    return removedIdsSubject
  }

  /**
   * Only the offer is sent here: no file data, with size fixed at 0.
   */
  override fun sendFileOffer(
    targetId: Int,
    fileName: String,
    mimeType: String,
    path: String,
    destination: Destination,
  ) {
    AutoTagLogger.debug { "uploadFile" }

    val transfer = FileTransfer.newBuilder().apply {
      this.fileName = fileName
      mime = mimeType
      dstPath = path
      size = 0
      action = FileTransfer.Action.Offer
    }

    val offer: TAMessage.Builder = TAMessage.newBuilder().apply {
      eventType = TAMessage.Type.FileTransfer
      // Channel sets channelId and User sets userId; any other destination leaves both unset.
      if (destination == Destination.Channel) {
        channelId = targetId
      }
      if (destination == Destination.User) {
        userId = targetId
      }
      request = true
      file = transfer.build()
    }
    // Fire-and-forget: no callback, so a failed send is not reported back to the caller.
    connectionManager.send(MessageType.TAMessage, offer)
  }

  /**
   * markSeen, markRead and confirm differ only in the state number they pass (2, 3 and 4).
   */
  override fun markSeen(messageId: Int) {
    AutoTagLogger.debug { "changePersonalMessageStateToSeen" }
    changePersonalMessageState(messageId, 2)
  }

  override fun confirm(messageId: Int) {
    AutoTagLogger.debug { "changePersonalMessageStateToSeen" }
    changePersonalMessageState(messageId, 4)
  }

  override fun markRead(messageId: Int) {
    AutoTagLogger.debug { "changePersonalMessageStateToRead" }
    changePersonalMessageState(messageId, 3)
  }

  /**
   * The request carries just the message id, the request flag and the state, with no text or
   * target.
   */
  private fun changePersonalMessageState(messageId: Int, state: Int) {
    val tammessagestate: TAMessage.Builder = TAMessage.newBuilder()
    AutoTagLogger.debug { "changePersonalMessageState state=$state" }
    tammessagestate.msgId = messageId
    tammessagestate.request = true
    // The number is turned into an enum value by the protobuf valueOf, so it has to be one of
    // TAMessage.State's numbers.
    tammessagestate.state = TAMessage.State.valueOf(state)
    connectionManager.send(MessageType.TAMessage, tammessagestate)
  }

  override fun sendChannelStatusMessage(statusMessage: StatusMessageEntity, targetId: Int, jsonStm: String) {
    AutoTagLogger.debug { "sendChannelMessage stm" }
    val tammessage: TAMessage.Builder = TAMessage.newBuilder().apply {
      channelId = targetId
      // Encryption applies only when the feature flag, the message encryption switch and a
      // non-empty key all hold. Otherwise the truncated text goes out in plain form.
      if (featureManager.isFeatureEnabled(E2eeFeature::class.java) && encryptionManager.isFullyActive() && encryptionManager.hasEncWord()) {
        encrypted = true
        text = encryptionManager.encryptString(truncateText(statusMessage.message))
      } else {
        text = truncateText(statusMessage.message)
      }
      textStm = jsonStm
    }
    connectionManager.send(MessageType.TAMessage, tammessage)
  }

  /**
   * Truncation happens before encryption, so the 899,000-character limit applies to the plain
   * text, not to the encrypted result.
   */
  override fun sendUserMessage(text: String, targetId: Int, ack: Boolean) {
    AutoTagLogger.debug { "sendUserMessage" }
    val message: TAMessage.Builder = TAMessage.newBuilder().apply {
      userId = targetId
      request = true
      if (featureManager.isFeatureEnabled(E2eeFeature::class.java) && encryptionManager.isFullyActive() && encryptionManager.hasEncWord()) {
        encrypted = true
        this.text = encryptionManager.encryptString(truncateText(text))
      } else {
        this.text = truncateText(text)
      }
      // The acknowledge field is only written when ack is true; otherwise it keeps the builder
      // default.
      if (ack) {
        acknowledge = ack
      }
    }
    connectionManager.send(MessageType.TAMessage, message)
  }

  override fun sendChannelMessage(text: String, targetId: Int) {
    AutoTagLogger.debug { "sendChannelMessage" }
    val message: TAMessage.Builder = TAMessage.newBuilder().apply {
      channelId = targetId
      if (featureManager.isFeatureEnabled(E2eeFeature::class.java) && encryptionManager.isFullyActive() && encryptionManager.hasEncWord()) {
        encrypted = true
        this.text = encryptionManager.encryptString(truncateText(text))
      } else {
        this.text = truncateText(text)
      }
    }
    connectionManager.send(MessageType.TAMessage, message)
  }

  /**
   * The filter runs on the first list pushed after subscription. If that list holds no message for
   * this user, the result is an empty list rather than a wait for a later one.
   */
  override fun loadUserMessages(userId: Int, limit: Int): Observable<List<ChatMessage>> {
    AutoTagLogger.debug { "requestUserMessages" }
    val request: TAMessageReq.Builder = TAMessageReq.newBuilder().apply {
      count = limit
      this.userId = userId
    }
    connectionManager.send(MessageType.TAMessageReq, request)
    // firstOrError takes a single list and then completes, so each call to this method answers
    // only once.
    return messageListSubject.flatMap { list ->
      AutoTagLogger.debug { "loadUserMessages handle userId=${userId}[${list.map { "${it.userId}:${it.messageId}" }}]" }
      Observable.fromIterable(list)
        .filter(UserMessageFilter(userId))
        .toList()
        .toObservable()
    }.firstOrError()
      .toObservable()
  }

  override fun sendUserStatusMessage(statusMessage: StatusMessageEntity, targetId: Int, ack: Boolean, jsonStm: String) {
    AutoTagLogger.debug { "sendUserMessage stm" }
    val tammessage: TAMessage.Builder = TAMessage.newBuilder().apply {
      userId = targetId
      request = true
      if (featureManager.isFeatureEnabled(E2eeFeature::class.java) && encryptionManager.isFullyActive()
          && encryptionManager.hasEncWord()) {
        encrypted = true
        text = encryptionManager.encryptString(truncateText(statusMessage.message))
      } else {
        text = truncateText(statusMessage.message)
      }
      if (ack) {
        acknowledge = ack
      }
      textStm = jsonStm
    }
    connectionManager.send(MessageType.TAMessage, tammessage)
  }

  /**
   * Requests every chat, and the first list that arrives is passed on whole, without filtering by
   * user or channel.
   */
  override fun loadAllMessages(): Observable<List<ChatMessage>> {
    AutoTagLogger.debug { "requestMessagesForAllChats" }
    val builder: TAMessageReq.Builder = TAMessageReq.newBuilder().apply {
      type = TAMessageReq.Type.AllChats
      // Count 0 is sent as it is; what the server does with it is not handled here.
      count = 0
    }
    connectionManager.send(MessageType.TAMessageReq, builder)
    return messageListSubject
      .doOnNext {
        AutoTagLogger.debug { "loadAllMessages result $it" }
      }
      .firstOrError()
      .toObservable()
  }

  /**
   * Works like loadUserMessages but keys the filter on the channel id: an unmatched first list
   * gives an empty result.
   */
  override fun loadChannelMessages(
    channelId: Int,
    limit: Int,
  ): Observable<List<ChatMessage>> {
    AutoTagLogger.debug { "requestChannelMessages" }
    val request: TAMessageReq.Builder = TAMessageReq.newBuilder().apply {
      count = limit
      this.channelId = channelId
    }
    connectionManager.send(MessageType.TAMessageReq, request)
    return messageListSubject
      .flatMap { list ->
        AutoTagLogger.debug { "loadChannelMessages handle $channelId=${list.map { "${it.channelId}:${it.messageId}" }}" }
        Observable.fromIterable(list)
          .filter(ChannelMessageFilter(channelId))
          .toList()
          .toObservable()
      }.firstOrError()
      .toObservable()
  }

  /**
   * Sends one remove request per id, so removing three messages makes three independent requests,
   * each with its own callback.
   */
  override fun removeMessages(messageIds: List<Int>) {
    messageIds.forEach { messageId: Int ->
      val request: TAMessageRemove.Builder = TAMessageRemove.newBuilder().apply {
        msgId = messageId
      }
      // sendRequest is used instead of send so that a success can be reported back through the
      // callback.
      connectionManager.sendRequest(
        MessageType.TAMessageRemove,
        request,
        object : ConnectionCallback {
          override fun onError(ex: Exception) {
            AutoTagLogger.warn { "deleteMessages.onError exception=${ex.message}" }
            throw ex
          }

          override fun onSuccess() {
            // Emitting on the shared subject lets observers of removed ids treat a local removal
            // the same way as a server-pushed one.
            removedIdsSubject.onNext(messageId)
          }
        },
      )
    }
  }

}
