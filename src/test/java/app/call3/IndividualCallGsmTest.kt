package app.call3

import android.content.Intent
import android.telephony.TelephonyManager
import app.ambient.BrideVelMissedType
import app.di.AppComponentHolder
import call.session.CallSessionApi
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.SettingsStore
import norvivex.standin.PeerLink
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.norvivex.flex.features.individual_call.view.BrideVelDialogOut
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity

/**
 * An individual call after sign-in as alice: a GSM call that the phone takes (the system's phone state
 * broadcast, off hook) while her call to bob still rings cancels it, and the call goes to the server's
 * user-action journal as a missed individual call.
 */
@RunWith(FlexTestRunner::class)
class IndividualCallGsmTest : SignInSteps() {

	@Test
	fun gsmCallCancelsTheRingingCallAsMissed() {
		val bob = PeerLink(server, "bob")
		try {
			callBobIndividually(bob)
			// the settings' "Audio effect gsm disable voice", under which a GSM call takes over
			GlobalContext.get().get<SettingsStore>().prefs.edit().putBoolean("use_audio_effect_gsm_disable_voice", true).commit()
			val session = AppComponentHolder.component!!.getComponent(CallSessionApi::class.java)
			waitFor(10) { session.currentState() as? BrideVelController.OutgoingCallState }!!
			// the outgoing call dialog, on the dialog screen the app starts for it
			val intent = waitFor(10) { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == FlexDialogActivity::class.java.name } }!!
			val screen = Robolectric.buildActivity(FlexDialogActivity::class.java, intent).setup().get()
			assertNotNull(waitFor(10) { screen.supportFragmentManager.fragments.filterIsInstance<BrideVelDialogOut>().firstOrNull { it.isResumed } })
			shadowOf(app.getSystemService(TelephonyManager::class.java)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK)
			app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK))

			val missed = waitFor(15) {
				server.restState.journal.entries.values.firstOrNull { it.get("type")?.asString == BrideVelMissedType.TYPE }
			}
			assertNotNull(missed)
			assertTrue(session.isFinished())
		} finally {
			bob.close()
		}
	}
}
