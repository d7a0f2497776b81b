package com.norvivex.flex.features.about

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.novatek.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The about screen: a tap on the login screen's logo opens it with the application's label, and a tap on
 * the screen closes it again.
 */
@RunWith(FlexTestRunner::class)
class AboutTest : SignInSteps() {

	@Test
	fun loginLogoOpensAbout() {
		val login = openLogin()
		shadowOf(app).clearNextStartedActivities()
		login.findViewById<View>(R.id.ll_top_logo).performClick()
		val intent = waitFor(10) { shadowOf(app).nextStartedActivity }!!
		assertEquals(AboutActivity::class.java.name, intent.component!!.className)
		val about = Robolectric.buildActivity(AboutActivity::class.java, intent).setup().get()
		assertEquals(about.getString(R.string.company_application_smart), about.findViewById<TextView>(R.id.labelApplication).text.toString())
		about.findViewById<ViewGroup>(android.R.id.content).getChildAt(0).performClick()
		assertTrue(about.isFinishing)
	}
}
