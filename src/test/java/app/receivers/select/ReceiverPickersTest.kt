package app.receivers.select

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import app.dialog2.InputDialog
import androidx.recyclerview.widget.RecyclerView
import app.accordion.AccordionSelectorItem
import app.di.MessageType
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.common.views.lists.accordion.AccordionSelectorView
import com.norvivex.flex.features.broadcast_call.view.BroadcastCallActivity
import com.norvivex.flex.features.broadcast_call.view.BroadcastCallFragment
import com.norvivex.flex.features.communication_preset_shortcut.presentation.shortcut_creator.SelectReceiversActivity
import com.norvivex.flex.novatek.R
import features.mytassta.MyTasstaFeature
import norvivex.standin.PeerLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.android.controller.ActivityController
import shortcuts2.ShortcutsFragment
import shortcuts.ShortcutProvider
import app.alert.AlertService
import app.alert.CommunicationPresetType
import org.koin.core.context.GlobalContext
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import app.channels.ui.ChannelListFragment
import app.model.BaseItem
import channel.ChannelListController
import chat.multisend.search.ReceiversAdapter
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.features.chat.presentation.multi_send_message.MultiSendMessageActivity
import com.norvivex.flex.features.chat.presentation.multi_send_message.MultiSendMessageFragment
import com.norvivex.flex.features.chat.presentation.multi_send_message.SelectReceiversFragment as MultiSendSelectFragment
import ui.banner.BaseBanner

/**
 * The receiver pickers from the program's start: a preset made in the receiver picker that a preset-creation
 * tile on the shortcuts grid opens is kept as a tile of its own, whose press starts its call to the picked users.
 */
@RunWith(FlexTestRunner::class)
class ReceiverPickersTest : SignInSteps() {

	/** Taps the row of [accordion] that reads [text], once it lists it (the list opened first, as a user does). */
	private fun AccordionSelectorView.tapRow(text: String) {
		val rows = findViewById<RecyclerView>(R.id.recyclerViewItems)
		if (!expanded) findViewById<View>(R.id.imageViewExpandButton).performClick()
		val adapter = rows.adapter as androidx.recyclerview.widget.ListAdapter<*, *>
		val position = waitFor(10) { adapter.currentList.indexOfFirst { (it as AccordionSelectorItem).text == text }.takeIf { it >= 0 } }!!
		rows.scrollToPosition(position)
		waitFor(5) { rows.findViewHolderForAdapterPosition(position) }!!.itemView.performClick()
		waitFor(10) { adapter.currentList.firstOrNull { (it as AccordionSelectorItem).text == text && (it as AccordionSelectorItem).selected } }!!
	}

	private fun View.touch(action: Int) {
		val now = SystemClock.uptimeMillis()
		dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1f, 1f, 0))
	}

	/**
	 * [user] puts the creation tile of the preset type titled [type] on the shortcuts grid; its tap opens the
	 * receiver picker, where [receiver] is picked and the preset saved as [title], which closes the picker. The
	 * PTT area of the saved preset's tile as the grid shows it when asked (the grid builds a tile anew when its list
	 * changes). With [againAs], the same receivers saved again under that title are refused (a toast, the picker
	 * stays open).
	 */
	private fun savePreset(user: String, type: Int, receiver: String, title: String, againAs: String? = null): () -> View {
		val screen = openFeatureScreen(user, MyTasstaFeature::class.java, ShortcutsFragment::class.java)
		// The selector offers the preset-creation tiles while the preset shortcut feature is on.
		enabledFeature(ShortcutProvider::class.java)
		// It offers a preset type's creation tile once the signed-in user's rights allow that type.
		val alerts = GlobalContext.get().get<AlertService>()
		waitFor(10) { alerts.canShowAlert(CommunicationPresetType.values().first { it.titleResId == type }).takeIf { it } }!!
		shortlist(screen, type)

		fun pickAndSave(title: String): Pair<ActivityController<SelectReceiversActivity>, InputDialog> {
			shadowOf(app).clearNextStartedActivities()
			val creation = gridTile(screen) { it is BaseBanner && it.titleRes == type }
			val intent = waitFor(10) {
				(creation.findViewById<View>(R.id.imageView_shortcut_icon).parent as View).performClick()
				shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == SelectReceiversActivity::class.java.name }
			}!!
			val picker = Robolectric.buildActivity(SelectReceiversActivity::class.java, intent).setup()
			val fragment = waitFor(10) { picker.get().supportFragmentManager.findFragmentById(R.id.frameLayout_fragmentContainer) as? SelectMultipleReceiversFragment }!!
			fragment.binding.accordionViewUsers.tapRow(receiver)

			val save = fragment.binding.toolbar.menu.findItem(R.id.actionCommunicationPresetSave)
			waitFor(10) { save.takeIf { it.isVisible } }!!
			fragment.binding.toolbar.menu.performIdentifierAction(R.id.actionCommunicationPresetSave, 0)
			val dialog = waitFor(10) { (ShadowDialog.getLatestDialog() as? InputDialog)?.takeIf { it.isShowing } }!!
			dialog.findViewById<EditText>(R.id.editTextInput)!!.setText(title)
			dialog.binding.okButton.performClick()
			return picker to dialog
		}
		val (picker, _) = pickAndSave(title)
		assertEquals(true, waitFor(10) { picker.get().isFinishing.takeIf { it } })
		picker.pause().stop().destroy()
		if (againAs != null) {
			val (again, dialog) = pickAndSave(againAs)
			assertEquals(app.getString(R.string.existing_status_message_toast), ShadowToast.getTextOfLatestToast())
			assertEquals(true, dialog.isShowing)
			assertEquals(false, again.get().isFinishing)
			dialog.dismiss()
			again.pause().stop().destroy()
		}
		return { gridTile(screen) { it is BaseBanner && it.getTitle(app) == title }.findViewById(R.id.btn_ptt) }
	}

	/**
	 * Dave saves a broadcast preset for bob from the grid's broadcast preset tile (the same receivers saved again are
	 * refused); pressing the preset's tile
	 * starts the broadcast to bob: bob is made to listen to the broadcast channel dave is in.
	 */
	@Test
	fun broadcastPresetFromTheShortcutsGrid() {
		PeerLink(server, "bob").use { bob ->
			val ptt = savePreset("dave", R.string.sidebar_start_call_broadcast, "bob", "Bob broadcast", againAs = "Bob again")()
			ptt.touch(MotionEvent.ACTION_DOWN)
			ptt.touch(MotionEvent.ACTION_UP)
			val call = waitFor(10) { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == BroadcastCallActivity::class.java.name } }!!
			assertEquals(arrayListOf(bob.userId), call.getIntegerArrayListExtra(BroadcastCallFragment.ARGS_USER_IDS))
			val broadcastScreen = Robolectric.buildActivity(BroadcastCallActivity::class.java, call).setup()
			val channel = waitFor(20) { server.channelOf("dave")?.takeIf { it > 2 } }!!
			assertNotNull(waitFor(10) { bob.take(MessageType.UserState, 0) { NorvivexProto.UserState.parseFrom(it).listeningChannelsList.contains(channel.toLong()) } })
			broadcastScreen.get().onBackPressed()
			broadcastScreen.pause().stop().destroy()
		}
	}

	/**
	 * Alice saves an ad hoc preset for bob; a press on its tile starts the ad hoc call, which moves bob and her into
	 * its temporary channel, and then the tile is her PTT there: holding it takes the floor in that channel, which
	 * bob hears granted, and letting go gives it back.
	 */
	@Test
	fun adhocPresetTileIsThePttOfItsCall() {
		PeerLink(server, "bob").use { bob ->
			val tile = savePreset("alice", R.string.sidebar_start_call_adhoc, "bob", "Bob talk")
			tile().let { it.touch(MotionEvent.ACTION_DOWN); it.touch(MotionEvent.ACTION_UP) }
			val channel = waitFor(15) { server.channelOf("alice")?.takeIf { it > 2 } }!!
			assertEquals(channel, waitFor(10) { server.channelOf("bob")?.takeIf { it == channel } })

			// In the call the tile shows its PTT state; floor updates bob heard so far are passed over.
			val ptt = waitFor(10) { tile().takeIf { (it.parent as View).findViewById<View>(R.id.imageView_shortcut_ptt_icon).visibility == View.VISIBLE } }!!
			while (bob.take(MessageType.PttUpdate, 0) != null) Unit
			ptt.touch(MotionEvent.ACTION_DOWN)
			assertNotNull(waitFor(10) { bob.awaitPttUpdate(0) { it.channelId == channel && it.hasGrantedSession() } })
			ptt.touch(MotionEvent.ACTION_UP)
			assertNotNull(waitFor(10) { bob.awaitPttUpdate(0) { it.channelId == channel && !it.hasGrantedSession() } })
		}
	}

	/**
	 * One message to many: alice's channel list menu opens the multi-send picker, where she checks bob and the
	 * channel Team B; the send screen sends her text to both, so bob gets it from her and carol, in Team B, gets it
	 * in that channel.
	 */
	@Test
	fun oneMessageToManyFromTheChannelList() {
		PeerLink(server, "bob").use { bob ->
			PeerLink(server, "carol").use { carol ->
				val picker = openPicker()
				val fragment = waitFor(10) { picker.get().supportFragmentManager.findFragmentByTag(MultiSendSelectFragment.TAG)?.view }!!
				val list = fragment.findViewById<RecyclerView>(R.id.recyclerView_selectReceivers_items)
				val rows = list.adapter as ReceiversAdapter
				fun check(name: String) {
					val position = waitFor(10) { rows.items.indexOfFirst { it is BaseItem && it.name == name }.takeIf { it >= 0 } }!!
					list.scrollToPosition(position)
					waitFor(5) { list.findViewHolderForAdapterPosition(position) }!!.itemView.findViewById<View>(R.id.checkBox_multiSelect_select).performClick()
				}
				check("bob")
				check("Team B")
				val send = fragment.findViewById<Toolbar>(R.id.toolbar_selectReceivers)
				waitFor(10) { send.menu.findItem(R.id.item_multi_send)?.takeIf { it.isVisible } }!!
				send.menu.performIdentifierAction(R.id.item_multi_send, 0)

				// The send screen for the picked receivers sends the typed text to each.
				val sending = waitFor(10) { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == MultiSendMessageActivity::class.java.name } }!!
				val screen = Robolectric.buildActivity(MultiSendMessageActivity::class.java, sending).setup()
				val form = waitFor(10) { screen.get().supportFragmentManager.findFragmentByTag(MultiSendMessageFragment.TAG)?.view }!!
				form.findViewById<EditText>(R.id.multiAutoCompleteTextView_multiSendMessage_newMessage).setText("Meet at the gate")
				form.findViewById<View>(R.id.imageButton_multiSendMessage_sendMessage).performClick()
				val toBob = NorvivexProto.TAMessage.parseFrom(waitFor(10) {
					bob.take(MessageType.TAMessage, 0) { NorvivexProto.TAMessage.parseFrom(it).let { m -> !m.sent && m.text == "Meet at the gate" } }
				})
				assertEquals(1, toBob.senderId)
				assertEquals(0, toBob.channelId)
				val toTeamB = NorvivexProto.TAMessage.parseFrom(waitFor(10) {
					carol.take(MessageType.TAMessage, 0) { NorvivexProto.TAMessage.parseFrom(it).let { m -> !m.sent && m.text == "Meet at the gate" } }
				})
				assertEquals(1, toTeamB.senderId)
				assertEquals(2, toTeamB.channelId)
				screen.pause().stop().destroy()
				picker.pause().stop().destroy()
			}
		}
	}

	/** In alice's multi-send picker, the first letters of a name keep the users and channels whose names hold them. */
	@Test
	fun thePickersSearchKeepsNamesThatHoldTheTypedLetters() {
		val picker = openPicker()
		val fragment = waitFor(10) { picker.get().supportFragmentManager.findFragmentByTag(MultiSendSelectFragment.TAG) as? MultiSendSelectFragment }!!
		val names = { fragment.viewModel.items.value.orEmpty().mapNotNull { (it as? BaseItem)?.name } }
		waitFor(10) { names().takeIf { "carol" in it } }!!
		fragment.requireView().findViewById<SearchView>(R.id.sw_search_field).setQuery("b", false)
		val shown = waitFor(10) { names().takeIf { "carol" !in it } }!!
		assertTrue(shown.toString(), shown.containsAll(listOf("bob", "Team B")))
		picker.pause().stop().destroy()
	}

	/** Alice's channel list menu opens the multi-send picker. */
	private fun openPicker(): ActivityController<MultiSendMessageActivity> {
		val channels = openFeatureScreen("alice", ChannelListController::class.java, ChannelListFragment::class.java)
		val toolbar = (channels.requireActivity() as MainDrawerActivity).binding.toolbar
		shadowOf(app).clearNextStartedActivities()
		waitFor(10) { toolbar.menu.findItem(R.id.actionSelectReceivers) }!!
		toolbar.menu.performIdentifierAction(R.id.actionSelectReceivers, 0)
		val opened = waitFor(10) { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == MultiSendMessageActivity::class.java.name } }!!
		return Robolectric.buildActivity(MultiSendMessageActivity::class.java, opened).setup()
	}
}
