/*
 * Implements five unrelated callback interfaces in one class. Each callback casts the untyped
 * constructor target to the type it needs, so an instance works only for the callbacks that match
 * its target, and any other callback throws ClassCastException. Tab configuration is the
 * exception: it reads the static page list and never touches target.
 */
package debugtools2

import io.sentry.ScopeCallback
import app.detection.EmergencyListener
import app.emergency.events2.EmergencyListFragment
import app.sensor.tests.FallTest
import io.reactivex.functions.Consumer
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.flex.loneworker.mvp.tests.beans.SensorCheckStep
import com.norvivex.flex.loneworker.mvp.tests.beans.TestResult
import app.model2.isLwpdsEnabled
import io.sentry.IScope
import java.util.concurrent.atomic.AtomicReference
import ui.sensorcheck.SensorCheckFeature
import app.context.ActionBarController

class DebugToolsCallbacks(private val target: Any?)
	: TabLayoutMediator.TabConfigurationStrategy,
	  ActionBarController.SelectionListener,
	  Consumer<String>,
	  EmergencyListener,
	  ScopeCallback
{
	override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
		// position must be a valid index into pages, and the tab title is the first element of
		// that pair.
		tab.setText(DebugToolsPagerAdapter.pages[position].first)
	}

	// The string argument is ignored. The check ends by stopping the timer, disposing the
	// subscription and then calling finishCheck.
	override fun accept(s: String?) {
		val feature = target as SensorCheckFeature
		val state = feature.state
		// Stops the running check once the state reports the expected value
		if (state != null && state.value.isLwpdsEnabled) {
			feature.timer.stop()
			feature.subscription?.dispose()
			feature.finishCheck()
		}
	}

	// The list reloads whenever the selection closes, whatever selectionChanged says, and the
	// fragment's adapter must already be set.
	override fun onClosed(selectionChanged: Boolean) {
		(target as EmergencyListFragment).adapter!!.reload()
	}

	// The event type is ignored. A FALL result with -1 is emitted before onComplete, because Rx
	// drops items sent after completion.
	override fun onEmergencyEvent(type: EmergencyEventType?) {
		val test = target as FallTest
		test.emitter.onNext(TestResult(SensorCheckStep.FALL, -1))
		test.emitter.onComplete()
	}

	// Copies the Sentry scope's user into the AtomicReference target, and the caller then reads it
	// from that reference.
	override fun run(scope: IScope) {
		(target as AtomicReference<Any?>).set(scope.user)
	}
}
