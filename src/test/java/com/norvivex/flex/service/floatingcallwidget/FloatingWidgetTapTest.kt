package com.norvivex.flex.service.floatingcallwidget

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.service.NorvivexService
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl

/**
 * The floating call widget (dave has it on after sign-in) stays off while the main screen is in front; as
 * the main screen goes to the background the app's show action puts it on screen, and a tap on its call part
 * brings the app's main screen back, started as a new task.
 */
@RunWith(FlexTestRunner::class)
class FloatingWidgetTapTest : SignInSteps() {

	@Test
	fun aTapOnTheCallPartOpensTheMainScreen() {
		// The system creates the manifest's startup provider (ProcessLifecycleOwner's initializer) as the app starts.
		app.contentResolver.acquireContentProviderClient("${app.packageName}.androidx-startup")
		openMainScreen("dave")
		val windows = Shadow.extract<ShadowWindowManagerImpl>(service!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
		assertTrue("the widget shows over the main screen", windows.views.none { it is MelveLiaView })
		// The system lists the main service as running, and stops the screens (the login screen under the main screen) as the app goes to the background.
		shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(ActivityManager.RunningServiceInfo().apply {
			service = ComponentName(app, NorvivexService::class.java)
		}))
		login!!.pause().stop()
		mainScreen!!.pause().stop()
		service!!.deliver(NorvivexService.ACTION_SHOW_FLOATING_WIDGET)
		val widget = waitFor(10) { windows.views.filterIsInstance<MelveLiaView>().firstOrNull() }!!
		widget.measure(0, 0); widget.layout(0, 0, widget.measuredWidth, widget.measuredHeight)
		while (shadowOf(app).nextStartedActivity != null) Unit
		// a short touch to the right of the emergency part
		val x = widget.viewEmergency.takeIf { it.visibility == View.VISIBLE }?.width?.plus(5f) ?: 5f
		widget.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5f, 0))
		widget.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x + 3, 6f, 0))
		val started = waitFor(5) { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == MainDrawerActivity::class.java.name } }
		assertNotNull("the tap opened no screen", started)
		assertTrue(started.toString(), started!!.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
		assertTrue(started.toString(), started.component!!.className.endsWith("MainDrawerActivity"))
	}
}
