package com.norvivex.flex

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import android.app.Application

/**
 * Starts the program under Robolectric, its host here: the application from the manifest, then the
 * launcher activity, following each screen it opens, and prints the screen it reaches.
 * Run with `mvn -q test-compile exec:exec@run-app` (see the README).
 */
@RunWith(FlexTestRunner::class)
class StartApp {

	@Test
	fun start() {
		val app = RuntimeEnvironment.getApplication()
		val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
		var intent: Intent? = launcher
		var activity: Activity? = null
		var hops = 0
		while (intent != null && hops++ < 8) {
			val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
			activity = Robolectric.buildActivity(cls, intent).setup().get()
			println("screen: ${cls.name}")
			// The version check may retry for some seconds before it opens the login screen, where the start ends.
			intent = null
			val deadline = System.currentTimeMillis() + if (cls.name.endsWith(".LoginActivity")) 2_000 else 40_000
			while (intent == null && System.currentTimeMillis() < deadline) {
				ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
				intent = shadowOf(app).nextStartedActivity
				if (intent == null) Thread.sleep(50)
			}
		}
		activity?.window?.decorView?.let { print(it, 0) }
	}

	private fun print(view: View, depth: Int) {
		if (view.visibility != View.VISIBLE) return
		val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
		val text = (view as? TextView)?.let { " \"${it.text}\"" + (it.hint?.let { h -> " hint=\"$h\"" } ?: "") } ?: ""
		println("  ".repeat(depth) + view.javaClass.simpleName + (id?.let { " #$it" } ?: "") + text)
		if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), depth + 1)
	}

	companion object {
		@JvmStatic
		fun main(args: Array<String>) {
			val result = JUnitCore.runClasses(StartApp::class.java)
			result.failures.forEach { println(it.trace) }
			System.exit(if (result.wasSuccessful()) 0 else 1)
		}
	}
}
