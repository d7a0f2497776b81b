package com.norvivex.flex.service.floatingcallwidget

import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.main.view.SignInSteps
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl

/**
 * A tap on the floating call widget's call part (dave has the widget on after sign-in) brings the
 * app's main screen back, started as a new task.
 */
@RunWith(FlexTestRunner::class)
class FloatingWidgetTapTest : SignInSteps() {

	@Test
	fun aTapOnTheCallPartOpensTheMainScreen() {
		openMainScreen("dave")
		val windows = Shadow.extract<ShadowWindowManagerImpl>(service!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
		val widget = waitFor(10) { windows.views.filterIsInstance<MelveLiaView>().firstOrNull() }!!
		widget.measure(0, 0); widget.layout(0, 0, widget.measuredWidth, widget.measuredHeight)
		while (shadowOf(app).nextStartedActivity != null) Unit
		// a short touch to the right of the emergency part
		val x = widget.viewEmergency.takeIf { it.visibility == View.VISIBLE }?.width?.plus(5f) ?: 5f
		widget.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5f, 0))
		widget.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x + 3, 6f, 0))
		val started = waitFor(5) { shadowOf(app).nextStartedActivity }
		assertNotNull("the tap opened no screen", started)
		assertTrue(started.toString(), started!!.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
		assertTrue(started.toString(), started.component!!.className.endsWith("MainDrawerActivity"))
	}
}
