package app.messagelist

import android.app.Notification
import android.app.NotificationManager
import android.app.RemoteInput
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.chat2.ChatFeature
import app.chat5.ChatListFragment
import app.shortcut.ShortcutData
import app.userlist.UserListFeature
import app.userlist2.ReceiverListFragment
import ui.users.UserListAdapter
import app.channels.ui.ChannelListFragment
import app.di.MessageType
import app.context.CallType
import channel.ChannelListController
import org.robolectric.fakes.RoboMenuItem
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.novatek.R
import norvivex.standin.PeerLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.koin.core.context.GlobalContext
import org.spongycastle.crypto.engines.AESEngine
import org.spongycastle.crypto.modes.GCMBlockCipher
import org.spongycastle.crypto.params.AEADParameters
import org.spongycastle.crypto.params.KeyParameter
import java.security.MessageDigest

/**
 * A conversation between alice (the app) and bob (a second link): bob's message puts his chat on alice's
 * chat list, a tap on the row opens the conversation, what alice types and sends reaches bob through the
 * stand-in, bob's reply shows in alice's conversation, and the read state goes back to bob.
 */
@RunWith(FlexTestRunner::class)
class ConversationTest : SignInSteps() {

	/** The next state bob's link hears for his message [id] that [matches]. */
	private fun PeerLink.stateOf(id: Int, matches: (NorvivexProto.TAMessage.State) -> Boolean) =
		waitFor(10) {
			take(MessageType.TAMessage, 0) { NorvivexProto.TAMessage.parseFrom(it).let { m -> m.msgId == id && m.sent && matches(m.state) } }
		}?.let { NorvivexProto.TAMessage.parseFrom(it).state }

	@Test
	fun sendReceiveAndReadState() {
		PeerLink(server, "bob").use { bob ->
			bob.say("Hello alice", 1)
			val hello = bob.nextText { it.text == "Hello alice" && it.sent }

			val conversation = openConversation(bob)
			val list = conversation.binding!!.recyclerViewMessageListList
			fun shown(text: String) = waitFor(10) {
				conversation.adapter.currentList.indexOfFirst { it.text == text }.takeIf { it >= 0 }
			}

			// Bob's message shows; shown, it is seen, and a tap on it reads it: bob hears both.
			val helloRow = shown("Hello alice")
			assertNotNull(helloRow)
			assertEquals(NorvivexProto.TAMessage.State.Seen, bob.stateOf(hello.msgId) { it == NorvivexProto.TAMessage.State.Seen })
			(waitFor(10) { list.findViewHolderForAdapterPosition(helloRow!!) } as MessageViewHolder).contentView.performClick()
			assertEquals(NorvivexProto.TAMessage.State.Read, bob.stateOf(hello.msgId) { it == NorvivexProto.TAMessage.State.Read })

			// Alice types and sends; bob gets it from her. A blank message sent first is refused: bob never gets it.
			val input = waitFor(10) { conversation.sendMessageFragment?.view }!!
			input.findViewById<EditText>(R.id.etMessage).setText("   ")
			input.findViewById<android.view.View>(R.id.btnSendMessage).performClick()
			input.findViewById<EditText>(R.id.etMessage).setText("Hi bob")
			input.findViewById<android.view.View>(R.id.btnSendMessage).performClick()
			val sent = NorvivexProto.TAMessage.parseFrom(waitFor(10) {
				bob.take(MessageType.TAMessage, 0) { NorvivexProto.TAMessage.parseFrom(it).let { m -> m.text == "Hi bob" && !m.sent } }
			})
			assertEquals(1, sent.senderId)
			assertEquals("", waitFor(10) { input.findViewById<EditText>(R.id.etMessage).text.toString().takeIf { it.isEmpty() } })

			// Bob's reply shows in alice's conversation.
			bob.say("Got it", 1)
			assertNotNull(shown("Got it"))
			assertNotNull(shown("Hi bob"))
			assertNull(bob.take(MessageType.TAMessage, 0) { NorvivexProto.TAMessage.parseFrom(it).let { m -> m.text.isBlank() && !m.sent && m.senderId == 1 } })
		}
	}

	/** The chat notification showing bob's message [text], once alice's app shows it. */
	private fun notificationOf(text: String) = waitFor(10) {
		shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.firstOrNull {
			it.channelId == "norvivex_chats" && it.extras.getCharSequence(Notification.EXTRA_TEXT)?.contains(text) == true
		}
	}

	/** Bob's message to alice, on her main screen, shows as a chat notification. */
	@Test
	fun messageShowsAsNotification() {
		PeerLink(server, "bob").use { bob ->
			openMainScreen("alice")
			bob.say("Are you there", 1)
			assertNotNull("no notification", notificationOf("Are you there"))
		}
	}

	/** Bob's message to the channel of the ad hoc call he is in with alice shows as a chat notification. */
	@Test
	fun adhocCallChannelMessageShowsAsNotification() {
		PeerLink(server, "bob").use { bob ->
			callBobFromTheMap("alice", CallType.ADHOC_GROUP_CALL)
			val call = waitFor(15) { server.channelOf("alice")?.takeIf { it > 2 } }!!
			waitFor(10) { server.channelOf("bob")?.takeIf { it == call } }!!
			bob.send(MessageType.TAMessage, NorvivexProto.TAMessage.newBuilder().setChannelId(call).setRequest(true).setText("In the call").build())
			assertNotNull("no notification", notificationOf("In the call"))
		}
	}

	/** The notification of bob's message goes once alice opens his conversation from her chat list. */
	@Test
	fun openedConversationTakesItsNotification() {
		PeerLink(server, "bob").use { bob ->
			val (main, drawer) = openMainScreen("alice")
			bob.say("Open me", 1)
			assertNotNull("no notification", notificationOf("Open me"))
			openTile(main, drawer, ChatFeature::class.java)
			val chats = waitFor(10) { main.supportFragmentManager.findFragmentById(R.id.frmContent) as? ChatListFragment }!!
			waitFor(10) {
				chats.adapter!!.chats.indexOfFirst { it.position == bob.userId * 2 }.takeIf { it >= 0 }
					?.let { chats.binding!!.chatRecyclerView.findViewHolderForAdapterPosition(it) }
			}!!.itemView.performClick()
			val conversation = waitFor(10) { main.supportFragmentManager.findFragmentById(R.id.frmContent) as? MessageListFragment }!!
			assertNotNull(waitFor(10) { conversation.adapter.currentList.firstOrNull { it.text == "Open me" } })
			assertNotNull("the notification stays", waitFor(10) {
				shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.none { it.channelId == "norvivex_chats" }.takeIf { it }
			})
		}
	}

	/** The quick reply typed into the notification of bob's message reaches bob. */
	@Test
	fun notificationReplyReachesBob() {
		PeerLink(server, "bob").use { bob ->
			openMainScreen("alice")
			bob.say("Reply please", 1)
			val reply = notificationOf("Reply please")!!.actions.first { it.remoteInputs?.isNotEmpty() == true }
			val typed = Intent().also {
				RemoteInput.addResultsToIntent(reply.remoteInputs, it, Bundle().apply { putCharSequence(reply.remoteInputs[0].resultKey, "On it") })
			}
			reply.actionIntent.send(app, 0, typed)
			val sent = waitFor(10) { bob.take(MessageType.TAMessage, 0) { NorvivexProto.TAMessage.parseFrom(it).let { m -> m.text == "On it" && !m.sent } } }
			assertNotNull("bob got no reply", sent)
		}
	}

	/** Bob's message from before alice signed in is read through the mark-all-read entry of his row on her chat list. */
	@Test
	fun markAllReadFromTheChatList() {
		PeerLink(server, "bob").use { bob ->
			bob.say("Read me", 1)
			val message = bob.nextText { it.text == "Read me" && it.sent }
			val chats = openFeatureScreen("alice", ChatFeature::class.java, ChatListFragment::class.java)
			waitFor(10) {
				chats.adapter!!.chats.indexOfFirst { it.position == bob.userId * 2 }.takeIf { it >= 0 }
					?.let { chats.binding!!.chatRecyclerView.findViewHolderForAdapterPosition(it) }
			}!!.itemView.performLongClick()
			val rowActions = waitFor(10) { chats.actionBarController?.takeIf { it.actionMode != null } }!!
			waitFor(10) { rowActions.onActionItemClicked(null, RoboMenuItem(R.string.feature_chat_mark_all_read)).takeIf { it } }
			assertEquals(NorvivexProto.TAMessage.State.Read, bob.stateOf(message.msgId) { it == NorvivexProto.TAMessage.State.Read })
		}
	}

	/** Bob's message is read through the mark-all-read entry of the action bar his row on alice's user list opens. */
	@Test
	fun markAllReadFromTheUserList() {
		PeerLink(server, "bob").use { bob ->
			bob.say("Read me too", 1)
			val message = bob.nextText { it.text == "Read me too" && it.sent }
			val users = openFeatureScreen("alice", UserListFeature::class.java, ReceiverListFragment::class.java)
			val list = users.binding.userRecyclerView
			val bobsRow = waitFor(10) { (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as UserListAdapter.UserViewHolder }.firstOrNull { it.userNameView.text == "bob" } }!!
			val entry = RoboMenuItem(R.string.feature_chat_mark_all_read)
			assertNotNull("no entry", waitFor(10) { users.actionBarController?.actionMode?.let { mode -> users.actionBarController!!.onActionItemClicked(mode, entry).takeIf { it } } ?: null.also { bobsRow.itemView.performClick() } })
			assertEquals(NorvivexProto.TAMessage.State.Read, bob.stateOf(message.msgId) { it == NorvivexProto.TAMessage.State.Read })
		}
	}

	/**
	 * carol (her rights allow deleting messages, ms_od) deletes her own message from its row's delete entry: once the
	 * undo snackbar has timed out, the removal reaches bob.
	 */
	@Test
	fun ownMessageDeleted() {
		PeerLink(server, "bob").use { bob ->
			bob.say("Hello carol", 3)
			val conversation = openConversation(bob, "carol")
			val input = waitFor(10) { conversation.sendMessageFragment?.view }!!
			input.findViewById<EditText>(R.id.etMessage).setText("Delete me")
			input.findViewById<android.view.View>(R.id.btnSendMessage).performClick()
			val sent = NorvivexProto.TAMessage.parseFrom(waitFor(10) {
				bob.take(MessageType.TAMessage, 0) { NorvivexProto.TAMessage.parseFrom(it).let { m -> m.text == "Delete me" && !m.sent } }
			})
			val list = conversation.binding!!.recyclerViewMessageListList
			val row = waitFor(10) { conversation.adapter.currentList.indexOfFirst { it.text == "Delete me" }.takeIf { it >= 0 } }!!
			(waitFor(10) { list.findViewHolderForAdapterPosition(row) } as MessageViewHolder).contentView.performClick()
			val delete = RoboMenuItem(R.string.message_list_delete)
			assertNotNull("no delete entry", waitFor(10) { conversation.actionBarController?.actionMode?.let { conversation.actionBarController!!.onActionItemClicked(it, delete).takeIf { it } } })
			assertNotNull("bob got no removal", waitFor(20) {
				bob.take(MessageType.TAMessageRemove, 0) { NorvivexProto.TAMessageRemove.parseFrom(it).msgId == sent.msgId }
			})
		}
	}

	/** A message bob sends asking for a confirmation is confirmed by alice's tap on it: bob hears Confirmed. */
	@Test
	fun confirmationGoesBack() {
		PeerLink(server, "bob").use { bob ->
			bob.send(MessageType.TAMessage, NorvivexProto.TAMessage.newBuilder().setUserId(1).setRequest(true).setText("Confirm please").setAcknowledge(true).build())
			val ask = bob.nextText { it.text == "Confirm please" && it.sent }
			val conversation = openConversation(bob)
			val row = waitFor(10) { conversation.adapter.currentList.indexOfFirst { it.text == "Confirm please" }.takeIf { it >= 0 } }!!
			val list = conversation.binding!!.recyclerViewMessageListList
			(waitFor(10) { list.findViewHolderForAdapterPosition(row) } as MessageViewHolder).contentView.performClick()
			assertEquals(NorvivexProto.TAMessage.State.Confirmed, bob.stateOf(ask.msgId) { it == NorvivexProto.TAMessage.State.Confirmed })
		}
	}

	/** "#10" typed in the conversation sends the status message with code 10; bob gets its text and its status data. */
	@Test
	fun statusByCode() {
		PeerLink(server, "bob").use { bob ->
			bob.say("Status please", 1)
			val conversation = openConversation(bob)
			val fragment = waitFor(10) { conversation.sendMessageFragment as? app.chat.MessagesFragment }!!
			val input = waitFor(10) { fragment.view }!!
			// "#10" names a status message only once the server's status messages have loaded
			waitFor(10) { fragment.messagesViewModel.getMappedItems().any { (it as ShortcutData).limit == 10 }.takeIf { it } }!!
			input.findViewById<EditText>(R.id.etMessage).setText("#10")
			input.findViewById<android.view.View>(R.id.btnSendMessage).performClick()
			val status = NorvivexProto.TAMessage.parseFrom(waitFor(10) {
				bob.take(MessageType.TAMessage, 0) { NorvivexProto.TAMessage.parseFrom(it).let { m -> !m.sent && m.senderId == 1 } }
			})
			assertEquals("On my way", status.text)
			assertEquals(true, status.textStm.isNotEmpty())
		}
	}

	/** The conversation's status item lists the server's status messages; "Need help" picked reaches bob with its status data. */
	@Test
	fun statusFromMenu() {
		PeerLink(server, "bob").use { bob ->
			bob.say("Status please", 1)
			val conversation = openConversation(bob)
			val input = waitFor(10) { conversation.sendMessageFragment }!!
			val statuses = waitFor(10) {
				input.onOptionsItemSelected(RoboMenuItem(R.id.actionStatus))
				input.parentFragmentManager.findFragmentByTag("DialogStatusMessages")?.view?.findViewById<android.widget.ListView>(R.id.listStatusMessages)
			}!!
			val help = waitFor(10) { (0 until statuses.adapter.count).firstOrNull { (statuses.adapter.getItem(it) as ShortcutData).title == "Need help" } }!!
			statuses.performItemClick(statuses.adapter.getView(help, null, statuses), help, statuses.adapter.getItemId(help))
			val status = NorvivexProto.TAMessage.parseFrom(waitFor(10) {
				bob.take(MessageType.TAMessage, 0) { NorvivexProto.TAMessage.parseFrom(it).let { m -> !m.sent && m.senderId == 1 } }
			})
			assertEquals("Need help", status.text)
			assertEquals(true, status.textStm.isNotEmpty())
		}
	}

	/** A channel chat with no messages, opened from the channel list's long-press actions, loads as empty: the server's empty answer is its answer. */
	@Test
	fun emptyChatLoadsEmpty() {
		val channels = openFeatureScreen("alice", ChannelListController::class.java, ChannelListFragment::class.java)
		val main = channels.requireActivity()
		channelRow(channels, "Team B").performLongClick()
		val chat = RoboMenuItem(R.string.feature_user_chat_action)
		waitFor(10) { channels.actionMode.onActionItemClicked(null, chat).takeIf { it } }
		val conversation = waitFor(10) {
			main.supportFragmentManager.findFragmentById(R.id.frmContent) as? MessageListFragment
		}!!
		assertEquals(2, conversation.viewModel.peerId)
		assertEquals(emptyList<ChatMessage>(), waitFor(10) { conversation.viewModel.items.value })
	}

	/** The copy entry of bob's message in alice's conversation (a tap on the message opens its entries) puts its text on the clipboard. */
	@Test
	fun copyEntryCopiesTheMessage() {
		PeerLink(server, "bob").use { bob ->
			val (conversation, row) = messageRow(bob, "Gate code 4711")
			tap(conversation, row)
			val bar = conversation.actionBarController!!
			bar.onActionItemClicked(bar.actionMode, waitFor(10) { bar.actionMode?.menu?.findItem(R.string.feature_user_chat_action_copy) }!!)
			assertEquals("Gate code 4711", app.getSystemService(ClipboardManager::class.java).primaryClip?.getItemAt(0)?.text?.toString())
		}
	}

	/** A tap selects bob's message in its own row: the list hears the row changed, and no row removed and added again. */
	@Test
	fun tappedMessageChangesInItsRow() {
		PeerLink(server, "bob").use { bob ->
			val (conversation, row) = messageRow(bob, "Pick me")
			val heard = mutableListOf<String>()
			conversation.adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
				override fun onItemRangeChanged(start: Int, count: Int, payload: Any?) { heard += "changed $start" }
				override fun onItemRangeRemoved(start: Int, count: Int) { heard += "removed $start" }
			})
			tap(conversation, row)
			assertNotNull(waitFor(10) { conversation.adapter.currentList[row].takeIf { it.isSelected } })
			assertEquals(listOf("changed $row"), heard.distinct())
		}
	}

	/** bob's message [text] in alice's conversation with him, scrolled to: the screen and the message's row. */
	private fun messageRow(bob: PeerLink, text: String): Pair<MessageListFragment, Int> {
		bob.say(text, 1)
		val conversation = openConversation(bob)
		val row = waitFor(10) { conversation.adapter.currentList.indexOfFirst { it.text == text }.takeIf { it >= 0 } }!!
		conversation.binding!!.recyclerViewMessageListList.scrollToPosition(row)
		return conversation to row
	}

	private fun tap(conversation: MessageListFragment, row: Int) =
		(waitFor(10) { conversation.binding!!.recyclerViewMessageListList.findViewHolderForAdapterPosition(row) } as MessageViewHolder).contentView.performClick()

	/** dave's shared key with message encryption on (voice encryption off): the message he types reaches bob sealed with that key. */
	@Test
	fun typedMessageGoesSealedWhenMessageEncryptionIsOn() {
		pointAtServer()
		GlobalContext.get().get<SettingsStore>().apply {
			putPreference("enc_word", "tango")
			putPreference(SettingsStore.msgKeySuffix, true)
		}
		PeerLink(server, "bob").use { bob ->
			bob.say("Hello dave", 4)
			val input = waitFor(10) { openConversation(bob, "dave").sendMessageFragment?.view }!!
			input.findViewById<EditText>(R.id.etMessage).setText("Hi bob")
			input.findViewById<android.view.View>(R.id.btnSendMessage).performClick()
			val sent = NorvivexProto.TAMessage.parseFrom(waitFor(10) {
				bob.take(MessageType.TAMessage, 0) { NorvivexProto.TAMessage.parseFrom(it).let { m -> !m.sent && m.senderId == 4 } }
			})
			assertTrue("sent in plain: ${sent.text}", sent.encrypted)
			val cipher = tango(false)
			val sealed = Base64.decode(sent.text, Base64.NO_PADDING)
			val plain = ByteArray(sealed.size)
			val n = cipher.processBytes(sealed, 0, sealed.size, plain, 0)
			assertEquals("Hi bob", String(plain, 0, n + cipher.doFinal(plain, n)))
		}
	}

	/** AES-GCM with the word 'tango''s SHA-1 as the app seals (with Base64 without padding), for [sealing] or opening. */
	private fun tango(sealing: Boolean) = MessageDigest.getInstance("SHA-1").digest("tango".toByteArray()).let { key ->
		GCMBlockCipher(AESEngine()).apply { init(sealing, AEADParameters(KeyParameter(key.copyOf(16)), 96, key.copyOfRange(4, 19))) }
	}

	/**
	 * bob's message sealed with the shared key dave holds as his received key shows in plain in dave's conversation;
	 * dave's own message, sealed as it goes and handed back by the stand-in, shows in plain too.
	 */
	@Test
	fun sealedMessagesShowInPlain() {
		pointAtServer()
		GlobalContext.get().get<SettingsStore>().apply {
			putPreference("enc_word", "tango")
			putPreference("dec_word", "tango")
			putPreference(SettingsStore.msgKeySuffix, true)
		}
		PeerLink(server, "bob").use { bob ->
			val plain = "Hello dave".toByteArray()
			val sealed = tango(true).let { cipher -> ByteArray(cipher.getOutputSize(plain.size)).also { cipher.doFinal(it, cipher.processBytes(plain, 0, plain.size, it, 0)) } }
			bob.send(MessageType.TAMessage, NorvivexProto.TAMessage.newBuilder().setUserId(4).setRequest(true).setEncrypted(true)
				.setText(Base64.encodeToString(sealed, Base64.NO_PADDING)).build())
			val conversation = openConversation(bob, "dave")
			fun shown(text: String) = waitFor(10) { conversation.adapter.currentList.firstOrNull { it.text == text } }
			assertNotNull("bob's sealed message not shown in plain", shown("Hello dave"))
			val input = waitFor(10) { conversation.sendMessageFragment?.view }!!
			input.findViewById<EditText>(R.id.etMessage).setText("Hi bob")
			input.findViewById<android.view.View>(R.id.btnSendMessage).performClick()
			assertTrue(NorvivexProto.TAMessage.parseFrom(waitFor(10) { bob.take(MessageType.TAMessage, 0) { NorvivexProto.TAMessage.parseFrom(it).let { m -> !m.sent && m.senderId == 4 } } }).encrypted)
			assertNotNull("dave's own sealed message not shown in plain", shown("Hi bob"))
		}
	}
}
