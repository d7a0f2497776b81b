package com.norvivex.flex.app.main

import android.preference.PreferenceManager
import app.di.AppComponentHolder
import app.di.ServiceManagerImpl
import app.secureprefs.EncryptedPrefsFactory
import features.map.actions.MapFeature
import com.norvivex.flex.FlexTestRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment

/**
 * FlexApplication's start: the host, Koin and the feature table are set up; the plain preferences
 * move to the encrypted store, and the old media-button flags become one media-button mode.
 */
@RunWith(FlexTestRunner::class)
class FlexApplicationTest {

	private val app get() = RuntimeEnvironment.getApplication() as FlexApplication

	@After
	fun tearDown() {
		stopKoin()
	}

	/** Starts the application again over the given plain preferences. */
	private fun restartWith(values: Map<String, Any>) {
		val plain = PreferenceManager.getDefaultSharedPreferences(app).edit()
		values.forEach { (key, value) ->
			when (value) {
				is Boolean -> plain.putBoolean(key, value)
				is Int -> plain.putInt(key, value)
				is String -> plain.putString(key, value)
				is Set<*> -> plain.putStringSet(key, value.map { it.toString() }.toSet())
			}
		}
		plain.commit()
		stopKoin()
		app.onCreate()
	}

	@Test
	fun startSetsUpHostKoinAndFeatureTable() {
		// The manifest's application is the one Robolectric created.
		assertTrue(RuntimeEnvironment.getApplication() is FlexApplication)
		assertNotNull(GlobalContext.getOrNull())
		val host = AppComponentHolder.component as ServiceManagerImpl

		// The map feature needs the user's "allow_map" right.
		val map = host.config[MapFeature::class.java]!!
		assertTrue(map.userValues.any { it.matches { key -> if (key == "allow_map") "1" else null } })
		assertFalse(map.userValues.any { it.matches { null } })
	}

	@Test
	fun plainPreferencesMoveToEncryptedStore() {
		restartWith(mapOf("username" to "alice", "test_counter" to 7, "test_set" to setOf("a", "b")))

		val encrypted = EncryptedPrefsFactory.getPrefs(app)
		assertEquals("alice", encrypted.getString("username", null))
		assertEquals(7, encrypted.getInt("test_counter", 0))
		assertEquals(setOf("a", "b"), encrypted.getStringSet("test_set", null))
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).all.isEmpty())
	}

	@Test
	fun mediaButtonFlagsBecomeOneMode() {
		restartWith(mapOf("ptt_media_button" to true))
		assertEquals("ptt", app.preferences.getString("ptt_media_button_mode", null))
		assertFalse(app.preferences.getBoolean("ptt_media_button", true))

		// RSM timings win over the double click for emergency.
		restartWith(mapOf("use_double_click_for_emergency" to true, "use_rsm_timings" to true))
		assertEquals("rsm1", app.preferences.getString("ptt_media_button_mode", null))
		assertFalse(app.preferences.getBoolean("use_rsm_timings", true))
		assertFalse(app.preferences.getBoolean("use_double_click_for_emergency", true))
	}

	@Test
	fun modeStaysWithoutOldFlags() {
		app.preferences.edit().putString("ptt_media_button_mode", "ptt_em").commit()
		restartWith(emptyMap())
		assertEquals("ptt_em", app.preferences.getString("ptt_media_button_mode", null))
	}
}
