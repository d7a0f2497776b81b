package com.norvivex.flex.features.volume_control

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.widget.CheckBox
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import app.di.MessageType
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.novatek.R
import norvivex.standin.PeerLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The minimum startup volumes: alice unchecks the screen's default box and drags the call slider
 * to 90 %; when she signs in, the call stream, left low, is raised to 90 % of its range while the
 * media stream, already above its share, is left as it was. The fixed call volumes: the same on the
 * fixed call screen with 60 %; when her individual call with bob goes active, the call stream is set
 * to 60 % of its maximum.
 */
@RunWith(FlexTestRunner::class)
class VolumeProfileTest : SignInSteps() {

	private var bob: PeerLink? = null

	@After
	fun closeBob() {
		bob?.close()
	}

	/** The volume screen as the settings open it for [type] (0 the startup profile, 1 the fixed call one): the default box unchecked, the call row at [percent]. */
	private fun setCallVolume(type: Int, percent: Int) {
		val screen = Robolectric.buildActivity(VolumeControlActivity::class.java,
			Intent(app, VolumeControlActivity::class.java).putExtra("volume_type", type)).setup()
		screen.get().findViewById<CheckBox>(R.id.checkboxVolume).performClick()
		val rows = screen.get().findViewById<RecyclerView>(R.id.recyclerViewVolume)
		rows.measure(0, 0); rows.layout(0, 0, 800, 1200)
		val call = rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<SeekBar>(R.id.seekBarVolume)
		shadowOf(call).onSeekBarChangeListener.onProgressChanged(call, percent, true)
		screen.pause().stop().destroy()
	}

	@Test
	fun theMinimumStartupVolumesAreAppliedOnSignIn() {
		pointAtServer()
		val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
		audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 1, 0)
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0)
		setCallVolume(0, 90)

		openMainScreen("alice")
		val max = audio.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)
		val min = audio.getStreamMinVolume(AudioManager.STREAM_VOICE_CALL)
		assertEquals(min + (max - min) * 90 / 100, waitFor(10) { audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL).takeIf { it > 1 } })
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC))
	}

	@Test
	fun theFixedCallVolumesAreSetWhenAnIndividualCallGoesActive() {
		pointAtServer()
		val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
		audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 1, 0)
		setCallVolume(1, 60)

		val peer = PeerLink(server, "bob").also { bob = it }
		callBobIndividually(peer)
		peer.send(MessageType.CallRes, NorvivexProto.CallRes.newBuilder().setResult(NorvivexProto.CallRes.Result.accept).build())
		val max = audio.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)
		assertEquals(max * 60 / 100, waitFor(10) { audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL).takeIf { it > 1 } })
	}
}
