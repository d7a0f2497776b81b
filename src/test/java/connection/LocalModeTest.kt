package connection

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.service.connection.local.HeaderCodec
import com.norvivex.flex.service.connection.local.Local
import connection.ConnectionInfo.ConnectionState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import java.net.DatagramPacket
import java.net.InetAddress
import java.net.MulticastSocket

/**
 * The local Wi-Fi mode (operation_mode local): signed in with a user name and a direct group from the
 * login screen, the main service's LocalConnection joins the group's multicast address, reaches its
 * synchronised state, announces the user on the group, and lists another device that registers there.
 */
@RunWith(FlexTestRunner::class)
class LocalModeTest : SignInSteps() {

	@Test
	fun signsInOnTheDirectGroupAndSeesAnotherDevice() {
		val group = InetAddress.getByName("224.0.113.0")
		val peer = MulticastSocket(5001).apply { joinGroup(group); soTimeout = 10_000 }
		try {
			GlobalContext.get().get<SettingsStore>().prefs.edit().putString("operation_mode", "local").commit()
			val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
			shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi)
			val login = openLogin()
			login.form.binding.usernameEditText.setText("dave")
			login.form.binding.groupEditText.setText("5000")
			login.form.binding.signInButton.performClick()
			login.answerPermissions()
			startService()
			assertNotNull(waitFor(30) { host.connectionManager.getConnectionState().state.takeIf { it == ConnectionState.Synchronised } })

			// dave's presence goes out on the group (port group + 1)
			val buf = ByteArray(1024)
			var reg: Local.Header
			do {
				val packet = DatagramPacket(buf, buf.size)
				peer.receive(packet)
				reg = HeaderCodec.decode(buf.copyOf(packet.length))
			} while (!reg.hasReg())
			assertEquals("dave", reg.reg.name)

			// another device registers on the group: the app lists it
			val now = System.currentTimeMillis()
			val erin = HeaderCodec.encode(Local.Header.newBuilder().setSession(4711).setTimestamp(now)
				.setReg(Local.Registration.newBuilder().setName("erin").setFirstReg(now)).build())
			peer.send(DatagramPacket(erin, erin.size, group, 5001))
			assertNotNull(waitFor(10) { host.userManager.getUser(4711)?.takeIf { it.name == "erin" } })
		} finally {
			peer.close()
		}
	}
}
