package app.userlist2

import app.audio.PushToTalkVoiceTest
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.novatek.R
import norvivex.standin.PeerLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * A user muted from his row on the user list: alice mutes bob with his row's mute entry and his voice is
 * not played on her side; the same entry on his row unmutes him, and it is played again.
 */
@RunWith(FlexTestRunner::class)
@Config(shadows = [PushToTalkVoiceTest.PcmAudioTrack::class])
class UserMuteTest : SignInSteps() {

	private var bob: PeerLink? = null

	@After
	fun closeBob() {
		bob?.close()
	}

	/** bob talks in Team A for up to [seconds] (until alice's tracks were written his voice): the voice samples they were written. */
	private fun PeerLink.talk(seconds: Long): Long {
		PushToTalkVoiceTest.heard.set(0)
		requestFloor(true)
		assertNotNull(awaitPttUpdate(10) { it.channelId == 1 && it.grantedSession == session })
		val deadline = System.currentTimeMillis() + seconds * 1000
		PushToTalkVoiceTest.Tone().use { tone ->
			while (PushToTalkVoiceTest.heard.get() < 2880 * 5 && System.currentTimeMillis() < deadline) {
				sendVoice(tone.next())
				ShadowLooper.idleMainLooper()
				Thread.sleep(60)
			}
		}
		requestFloor(false)
		assertNotNull(awaitPttUpdate(10) { it.channelId == 1 && !it.hasGrantedSession() })
		return PushToTalkVoiceTest.heard.get()
	}

	/** Whether alice's link on the stand-in leaves bob out, once it is [muted]. */
	private fun aliceMutes(muted: Boolean) = waitFor(10) {
		synchronized(server.lock) { server.clientOfUser(1)?.muteUsers?.contains(2) }?.takeIf { it == muted }
	}

	@Test
	fun aliceMutesAndUnmutesBobFromHisRow() {
		val peer = PeerLink(server, "bob").also { bob = it }
		val (main, _) = openMainScreen("alice")
		pickFromBobsRow(main, R.string.action_user_mute_title)
		assertEquals(true, aliceMutes(true))
		assertEquals("bob's voice was played while muted", 0L, peer.talk(4))
		pickFromBobsRow(main, R.string.action_user_mute_title)
		assertEquals(false, aliceMutes(false))
		assertTrue("bob's voice was not played once unmuted", peer.talk(15) >= 2880 * 5)
	}
}
