package app.stream

import android.view.View
import android.widget.TextView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.novatek.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * The network camera from dave's drawer tile: the player screen opens the stream at his `network_camera_url`.
 * A camera that answers the RTSP DESCRIBE puts the player in its ready state; one that cannot be reached is
 * shown as the player's error.
 */
@RunWith(FlexTestRunner::class)
class NetworkCameraTest : SignInSteps() {

	private var camera: ServerSocket? = null

	@After
	fun stopCamera() {
		camera?.close()
	}

	/** Gives dave [url] as his network camera address, as the server's user settings would. */
	private fun cameraUrl(url: String) {
		server.setUserConfig("dave", "network_camera_url", url)
	}

	/** The player screen as dave's network camera tile opens it. */
	private fun openCamera() = openFeatureScreen("dave", NetworkCameraFeature::class.java, PlayerFragment::class.java)

	/** The error text the player view shows, or null while it shows none. */
	private val PlayerFragment.errorShown: String?
		get() = requireView().findViewById<PlayerView>(R.id.player_view).let { view ->
			(0 until view.childCount).map(view::getChildAt).filterIsInstance<TextView>()
				.firstOrNull { it.visibility == View.VISIBLE }?.text?.toString()
		}

	@Test
	fun reachableCameraPlays() {
		// A camera on this machine: each DESCRIBE is answered with its stream's description.
		val requests = LinkedBlockingQueue<String>()
		val socket = ServerSocket(0, 5, InetAddress.getLoopbackAddress()).also { camera = it }
		thread(isDaemon = true) {
			while (!socket.isClosed) runCatching {
				socket.accept().use { client ->
					val reader = client.getInputStream().bufferedReader(Charsets.US_ASCII)
					requests.add(reader.readLine())
					while (!reader.readLine().isNullOrEmpty()) Unit
					val sdp = "v=0\r\ns=camera\r\nm=video 0 RTP/AVP 96\r\na=rtpmap:96 H264/90000\r\n"
					client.getOutputStream().write("RTSP/1.0 200 OK\r\nCSeq: 1\r\nContent-Type: application/sdp\r\nContent-Length: ${sdp.length}\r\n\r\n$sdp".toByteArray())
				}
			}
		}
		val url = "rtsp://127.0.0.1:${socket.localPort}/camera"
		cameraUrl(url)

		val screen = openCamera()
		assertEquals("DESCRIBE $url RTSP/1.0", requests.poll(20, TimeUnit.SECONDS))
		waitFor(20) { screen.playerViewModel.player?.takeIf { it.playbackState == Player.STATE_READY } }!!
		assertEquals(null, screen.errorShown)
	}

	@Test
	fun unreachableCameraIsThePlayersError() {
		// A port nothing listens on.
		val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
		cameraUrl("rtsp://127.0.0.1:$port/camera")

		val screen = openCamera()
		assertEquals("Playback failed", waitFor(20) { screen.errorShown })
		assertEquals(Player.STATE_IDLE, screen.playerViewModel.player!!.playbackState)
	}
}
