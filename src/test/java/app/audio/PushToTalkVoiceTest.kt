package app.audio

import android.content.Intent
import android.media.AudioTrack
import android.os.BatteryManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.channels.ui.ChannelListFragment
import app.covert.ui.PttFragment
import channel.ChannelListController
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.jni.OpusNative
import com.norvivex.flex.novatek.R
import norvivex.standin.PeerLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowLooper
import com.norvivex.flex.SettingsStore
import org.koin.core.context.GlobalContext
import org.spongycastle.crypto.InvalidCipherTextException
import org.spongycastle.crypto.engines.AESEngine
import org.spongycastle.crypto.modes.GCMBlockCipher
import org.spongycastle.crypto.params.AEADParameters
import org.spongycastle.crypto.params.KeyParameter
import java.security.MessageDigest
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.sin

/**
 * Push-to-talk voice through the server stand-in: alice holds the main screen's PTT button, her
 * microphone (a 440 Hz tone from the recorder's source) goes out as Opus voice that bob's link
 * receives and decodes; bob's voice is played on alice's audio tracks; a second talker is refused.
 */
@RunWith(FlexTestRunner::class)
@Config(shadows = [PushToTalkVoiceTest.PcmAudioTrack::class])
class PushToTalkVoiceTest : SignInSteps() {

	/** AudioTrack under the host, counting the voice samples written to it that are not silence. */
	@Implements(AudioTrack::class)
	class PcmAudioTrack : ShadowAudioTrack() {
		@Implementation
		protected fun native_write_short(data: ShortArray, offset: Int, size: Int, format: Int, blocking: Boolean): Int {
			if ((offset until offset + size).any { abs(data[it].toInt()) > 1000 }) heard.addAndGet(size.toLong())
			return size
		}
	}

	private var bob: PeerLink? = null

	@Before
	fun microphone() {
		heard.set(0)
		stall.set(false)
		var phase = 0L
		ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
			override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
				// a read asked to stall takes 1.5 s and is not cut short by an interrupt, as a blocked AudioRecord read
				if (stall.compareAndSet(true, false)) {
					stalled.countDown()
					val end = System.currentTimeMillis() + 1500
					var interrupted = false
					while (System.currentTimeMillis() < end) try {
						Thread.sleep(end - System.currentTimeMillis())
					} catch (e: InterruptedException) {
						interrupted = true
					}
					if (interrupted) Thread.currentThread().interrupt()
				}
				for (i in 0 until sizeInShorts) audioData[offsetInShorts + i] = (8000 * sin(2 * PI * 440 * phase++ / 48000)).toInt().toShort()
				// as fast as a microphone gives them
				try {
					Thread.sleep(sizeInShorts / 48L)
				} catch (e: InterruptedException) {
					Thread.currentThread().interrupt()
				}
				return sizeInShorts
			}
		})
	}

	@After
	fun closePeer() {
		bob?.close()
		ShadowAudioRecord.clearSource()
	}

	/** [user]'s channel list, opened from the main screen's drawer, with the PTT panel below it. */
	private fun openChannels(user: String = "alice"): MainDrawerActivity =
		openFeatureScreen(user, ChannelListController::class.java, ChannelListFragment::class.java).requireActivity() as MainDrawerActivity

	private fun pttButton(main: MainDrawerActivity): View =
		waitFor(10) {  main.supportFragmentManager.fragments.filterIsInstance<PttFragment>().firstOrNull()?.view?.findViewById<View>(R.id.btn_ptt) }!!

	private fun View.touch(action: Int) {
		val now = SystemClock.uptimeMillis()
		dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1f, 1f, 0))
	}

	/** Decodes one Opus frame to 60 ms of 48 kHz samples, returning their peak. */
	private fun peakOf(frame: ByteArray): Float {
		val decoder = OpusNative.DecoderCreate(48000)
		try {
			val pcm = FloatArray(2880)
			assertEquals(2880, OpusNative.DecodeFloat(decoder, frame, frame.size, pcm, 2880, 0))
			return pcm.maxOf { abs(it) }
		} finally {
			OpusNative.DecoderDestroy(decoder)
		}
	}

	@Test
	fun aliceTalksAndBobReceivesHerVoice() {
		val main = openChannels()
		val peer = PeerLink(server, "bob").also { bob = it }
		val button = pttButton(main)
		button.touch(MotionEvent.ACTION_DOWN)
		val granted = peer.awaitPttUpdate(10) { it.channelId == 1 && it.hasGrantedSession() }!!
		val packet = waitFor(10) { peer.takeVoice(1) }
		assertNotNull("no voice reached bob", packet)
		val (speaker, flag, frame) = PeerLink.parseVoice(packet!!)
		assertEquals(granted.grantedSession, speaker)
		assertEquals(0, flag)
		// a few frames later the encoder is past its start: the tone comes out at about its level
		repeat(3) { peer.takeVoice(5) }
		val later = PeerLink.parseVoice(peer.takeVoice(5)!!).third
		assertTrue(peakOf(later) > 0.1f)
		button.touch(MotionEvent.ACTION_UP)
		assertNotNull(peer.awaitPttUpdate(10) { it.channelId == 1 && !it.hasGrantedSession() })
	}

	@Test
	fun bobTalksAndAliceHearsHim() {
		openMainScreen("alice")
		val peer = PeerLink(server, "bob").also { bob = it }
		peer.requestFloor(true)
		assertNotNull(peer.awaitPttUpdate(10) { it.channelId == 1 && it.grantedSession == peer.session })
		val deadline = System.currentTimeMillis() + 15000
		Tone().use { tone ->
			while (heard.get() < 2880 * 5 && System.currentTimeMillis() < deadline) {
				peer.sendVoice(tone.next())
				ShadowLooper.idleMainLooper()
				Thread.sleep(60)
			}
		}
		peer.requestFloor(false)
		assertTrue("alice's tracks were written no voice", heard.get() >= 2880 * 5)
	}

	/** alice's channel list while bob (his link given with it) holds the floor of her channel. */
	private fun bobHoldsTheFloor(): Pair<MainDrawerActivity, PeerLink> {
		val main = openChannels()
		val peer = PeerLink(server, "bob").also { bob = it }
		peer.requestFloor(true)
		assertNotNull(peer.awaitPttUpdate(10) { it.channelId == 1 && it.grantedSession == peer.session })
		return main to peer
	}

	@Test
	fun aSecondTalkerIsRefusedTheFloor() {
		val (main, peer) = bobHoldsTheFloor()
		val button = pttButton(main)
		button.touch(MotionEvent.ACTION_DOWN)
		// alice's request is answered with bob still holding the floor, and she sends no voice
		assertNotNull(waitFor(10) { host.pttManager.takeIf { it.requested && it.granted == 2 && !it.busy } })
		assertNull(peer.takeVoice(2))
		button.touch(MotionEvent.ACTION_UP)
		peer.requestFloor(false)
	}

	/** Rule: a request the server leaves unanswered while bob talks is given back after its delay, so bob's floor then goes to nobody. */
	@Test
	fun anUnansweredFloorRequestIsReleasedAfterItsDelay() {
		val (main, peer) = bobHoldsTheFloor()
		assertNotNull(waitFor(10) { host.pttManager.takeIf { it.granted == 2 } })
		server.holdFloorRequests(true)
		afterTest.add { server.holdFloorRequests(false) }
		val button = pttButton(main)
		button.touch(MotionEvent.ACTION_DOWN)
		assertNotNull(waitFor(15) { server.heldFloorRequests("alice").takeIf { it == listOf(true, false) } })
		server.holdFloorRequests(false)
		peer.requestFloor(false)
		assertNotNull(peer.awaitPttUpdate(10) { it.channelId == 1 && !it.hasGrantedSession() })
		button.touch(MotionEvent.ACTION_UP)
	}

	@Test
	fun aPressRightAfterAReleaseKeepsItsRecording() {
		val main = openChannels()
		val peer = PeerLink(server, "bob").also { bob = it }
		val button = pttButton(main)
		button.touch(MotionEvent.ACTION_DOWN)
		assertNotNull(peer.awaitPttUpdate(10) { it.channelId == 1 && it.hasGrantedSession() })
		assertNotNull(waitFor(10) { peer.takeVoice(1) })
		// the microphone's read under way when alice lets go takes a while; she presses again at once
		stalled = CountDownLatch(1)
		stall.set(true)
		assertTrue(stalled.await(5, TimeUnit.SECONDS))
		button.touch(MotionEvent.ACTION_UP)
		button.touch(MotionEvent.ACTION_DOWN)
		assertNotNull(peer.awaitPttUpdate(10) { it.channelId == 1 && !it.hasGrantedSession() })
		assertNotNull(peer.awaitPttUpdate(10) { it.channelId == 1 && it.hasGrantedSession() })
		// past the 5 s after which a stopped microphone is released, her voice still goes out
		Thread.sleep(7000)
		while (peer.takeVoice(0) != null) continue
		assertNotNull("the new recording stopped", waitFor(3) { peer.takeVoice(1) })
		button.touch(MotionEvent.ACTION_UP)
	}

	@Test
	fun bobsRtpVoicePlaysWhileAlicesPhoneCharges() {
		// voice in RTP (type 0) goes to the video player's sockets instead only while that player holds the voice stream
		app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC))
		openMainScreen("alice")
		val peer = PeerLink(server, "bob").also { bob = it }
		peer.requestFloor(true)
		assertNotNull(peer.awaitPttUpdate(10) { it.channelId == 1 && it.grantedSession == peer.session })
		Tone().use { tone ->
			repeat(40) {
				// a 12-byte RTP header of payload type 100, then the Opus frame
				peer.sendVoice(ByteArray(12).also { it[1] = 100 } + tone.next(), type = 0)
				ShadowLooper.idleMainLooper()
				Thread.sleep(60)
			}
		}
		peer.requestFloor(false)
		assertTrue("alice's tracks were written no voice", heard.get() >= 2880 * 5)
	}

	/** Opens an E2EE-sealed voice frame with the key of the shared [word] (SHA-1, AES-GCM as the app seals); null when it does not open. */
	private fun open(sealed: ByteArray, word: String): ByteArray? {
		val key = MessageDigest.getInstance("SHA-1").digest(word.toByteArray())
		val cipher = GCMBlockCipher(AESEngine())
		cipher.init(false, AEADParameters(KeyParameter(key.copyOf(16)), 96, key.copyOfRange(4, 19)))
		val plain = ByteArray(sealed.size)
		return try {
			val n = cipher.processBytes(sealed, 0, sealed.size, plain, 0)
			plain.copyOf(n + cipher.doFinal(plain, n))
		} catch (e: InvalidCipherTextException) {
			null
		}
	}

	@Test
	fun sealedVoiceOpensOnlyWithTheSameSharedKey() {
		// dave (E2EE right on the stand-in) has set a shared key and voice encryption on
		pointAtServer()
		GlobalContext.get().get<SettingsStore>().apply {
			putPreference("enc_word", "tango")
			putPreference(SettingsStore.pttKeySuffix, true)
		}
		val main = openChannels("dave")
		val peer = PeerLink(server, "bob").also { bob = it }
		val button = pttButton(main)
		button.touch(MotionEvent.ACTION_DOWN)
		repeat(3) { waitFor(10) { peer.takeVoice(1) } }
		val (_, flag, sealed) = PeerLink.parseVoice(waitFor(10) { peer.takeVoice(1) }!!)
		button.touch(MotionEvent.ACTION_UP)
		assertEquals(2, flag)
		assertNull(open(sealed, "foxtrot"))
		assertTrue(peakOf(open(sealed, "tango")!!) > 0.1f)
	}

	/** Seals an Opus frame with the key of the shared [word], as the app seals its voice. */
	private fun seal(frame: ByteArray, word: String): ByteArray {
		val key = MessageDigest.getInstance("SHA-1").digest(word.toByteArray())
		val cipher = GCMBlockCipher(AESEngine())
		cipher.init(true, AEADParameters(KeyParameter(key.copyOf(16)), 96, key.copyOfRange(4, 19)))
		val sealed = ByteArray(cipher.getOutputSize(frame.size))
		val n = cipher.processBytes(frame, 0, frame.size, sealed, 0)
		return sealed.copyOf(n + cipher.doFinal(sealed, n))
	}

	@Test
	fun sealedVoiceFromBobPlaysOnlyWithTheSameSharedKey() {
		// dave's key for voice he receives is "tango"
		pointAtServer()
		GlobalContext.get().get<SettingsStore>().putPreference("dec_word", "tango")
		openMainScreen("dave")
		val peer = PeerLink(server, "bob").also { bob = it }
		peer.requestFloor(true)
		assertNotNull(peer.awaitPttUpdate(10) { it.channelId == 1 && it.grantedSession == peer.session })
		Tone().use { tone ->
			for (word in listOf("foxtrot", "tango")) repeat(40) {
				peer.sendVoice(seal(tone.next(), word), 2)
				ShadowLooper.idleMainLooper()
				Thread.sleep(60)
				if (word == "foxtrot") assertEquals("voice sealed with another key was played", 0, heard.get())
			}
		}
		peer.requestFloor(false)
		assertTrue("voice sealed with dave's key was not played", heard.get() >= 2880 * 5)
	}

	/** A 440 Hz tone at 48 kHz, as the other side's voice: one 60 ms Opus frame a [next]. */
	class Tone : AutoCloseable {
		private val encoder = OpusNative.EncoderCreate(48000, false, false)
		private val pcm = ShortArray(2880)
		private val frame = ByteArray(2880)
		private var phase = 0L

		fun next(): ByteArray {
			for (i in pcm.indices) pcm[i] = (8000 * sin(2 * PI * 440 * phase++ / 48000)).toInt().toShort()
			return frame.copyOf(OpusNative.Encode(encoder, pcm, 2880, frame, frame.size))
		}

		override fun close() = OpusNative.EncoderDestroy(encoder)
	}

	companion object {
		/** Voice samples written to the audio tracks. */
		val heard = AtomicLong()

		/** Set, the microphone's next read stalls ([stalled] counts down as it begins). */
		val stall = AtomicBoolean()
		var stalled = CountDownLatch(1)
	}
}
