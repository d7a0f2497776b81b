/*
 * Builds the intent that opens the call screen. It always targets the Telo300K call activity and
 * adds the call type and user as extras.
 */
package calls

import android.content.Intent
import app.diagnostics.CallState
import com.norvivex.flex.features.fdx_call.presentation.view.CalroVelActivity
import com.norvivex.flex.service.hardware.telo.telo300.ui.fdx_call.Telo300KCallActivity

object CallIntentFactory {
	val FDX_CALL_ACTIVITY: String = CalroVelActivity::class.java.name
	val TELO300K_CALL_ACTIVITY: String = Telo300KCallActivity::class.java.name

	fun createCallIntent(sUser: String?, soCallType: CallState, sAppID: String): Intent? {
		// This is null when the activity class cannot be loaded, and the caller must handle that.
		val intent = ActivityIntents.createClassIntent(TELO300K_CALL_ACTIVITY, sAppID)
		if(intent != null) {
			// The enum ordinal is stored, so the receiver maps it back by declaration order, and
			// reordering CallState changes what is sent.
			intent.putExtra("call_type", soCallType.ordinal)
			intent.putExtra("call_user", sUser)
			// NEW_TASK lets the intent start from a non-activity context, and SINGLE_TOP delivers
			// it to an existing top instance instead of stacking a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		}
		return intent
	}
}
