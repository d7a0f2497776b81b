package com.norvivex.flex.app

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.view.View
import android.view.WindowManager
import app.renrarex.RenraRexFragment
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.novatek.R
import com.norvivex.flex.service.NorvivexService
import com.norvivex.flex.service.floatingcallwidget.MelveLiaView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl

/**
 * The settings screen after sign-in: the user taps the floating call widget row, the setting is kept in
 * the app's settings and the running main service takes the widget off the screen; switching the hardware
 * intents off is kept and disables their screen; the RSM media-button mode is named on its row; a map
 * engine picked is kept with the stored zoom capped to the engine's limit, and so is the largest font size; the audio
 * toggle switched on shows its button on the hot-button panel; no sound scheme override stands until one is chosen;
 * back on the main screen after a new font size, the main screen reopens in it and the old one closes;
 * on a touch screen no hot-buttons row is offered.
 */
@RunWith(FlexTestRunner::class)
class PreferencesTest : SignInSteps() {

	@Test
	fun floatingWidgetSettingIsKeptAndActedOn() {
		openMainScreen("dave")
		val screen = Robolectric.buildActivity(Preferences::class.java).setup().get()
		val windows = Shadow.extract<ShadowWindowManagerImpl>(service!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
		assertTrue(screen.floatingWidgetPref.isChecked)
		assertTrue(windows.views.any { it is MelveLiaView })

		screen.tapRow(screen.floatingWidgetPref)

		val settings = GlobalContext.get().get<SettingsStore>()
		assertEquals(false, settings.prefs.getBoolean(app.getString(R.string.settings_key_melveLiaWidget), true))
		assertFalse(windows.views.any { it is MelveLiaView })
	}

	/** Clicks the list's row [row], as a tap does. */
	private fun android.widget.ListView.clickRow(row: Int) = performItemClick(adapter.getView(row, null, this), row, adapter.getItemId(row))

	/** Taps the settings screen's row of [pref] in its list. */
	private fun Preferences.tapRow(pref: android.preference.Preference) =
		listView.clickRow((0 until listView.adapter.count).first { listView.adapter.getItem(it) === pref })

	/** Opens the list setting [pref] from its row and picks the dialog's row that [row] names. */
	private fun Preferences.pick(pref: android.preference.ListPreference, row: (android.widget.ListView) -> Int) {
		tapRow(pref)
		org.robolectric.shadows.ShadowLooper.idleMainLooper()
		val list = (pref.dialog as android.app.AlertDialog).listView
		list.clickRow(row(list))
		org.robolectric.shadows.ShadowLooper.idleMainLooper()
	}

	@Test
	fun hardwareIntentsSwitchEnablesItsScreen() {
		openMainScreen("dave")
		val screen = Robolectric.buildActivity(Preferences::class.java).setup().get()
		val useHwIntents = screen.findPreference("use_hw_intents") as android.preference.CheckBoxPreference
		assertTrue(useHwIntents.isChecked && screen.useHwIntentsScreen.isEnabled)
		screen.tapRow(useHwIntents)
		assertFalse(GlobalContext.get().get<SettingsStore>().isHwIntentsEnabled())
		assertFalse(screen.useHwIntentsScreen.isEnabled)
	}

	@Test
	fun rsmMediaButtonModeIsNamed() {
		openMainScreen("dave")
		// the mode FlexApplication's migration stores for the old use_rsm_timings flag
		GlobalContext.get().get<SettingsStore>().prefs.edit().putString("ptt_media_button_mode", "rsm1").commit()
		val screen = Robolectric.buildActivity(Preferences::class.java).setup().get()
		assertEquals("RSM", screen.pttMediaButtonModePref.summary?.toString())
	}

	@Test
	fun mapEnginePickIsKept() {
		openMainScreen("dave")
		val screen = Robolectric.buildActivity(Preferences::class.java).setup().get()
		val engine = screen.findPreference("pref_local_map_engine") as android.preference.ListPreference
		// OpenStreetMap, whose zoom stops at 18
		screen.pick(engine) { 1 }
		val settings = GlobalContext.get().get<SettingsStore>()
		assertEquals("2", settings.prefs.getString("pref_local_map_engine", null))
		assertEquals(18, settings.prefs.getInt("pref_local_map_zoom", 0))
	}

	/** The audio toggle switched on on the settings screen puts its button on the main screen's hot-button panel. */
	@Test
	fun audioToggleSwitchShowsItsHotButton() {
		val (main, _) = openMainScreen("dave")
		val panel = waitFor(10) { main.supportFragmentManager.findFragmentByTag(RenraRexFragment::class.java.name) as? RenraRexFragment }!!
		val button = waitFor(10) { panel.views?.toggleAudioButton?.takeIf { it.visibility == View.GONE } }!!
		val screen = Robolectric.buildActivity(Preferences::class.java).setup().get()
		val toggle = screen.findPreference("toggle_audio_enable") as android.preference.CheckBoxPreference?
		assertNotNull("no audio toggle row", toggle)
		screen.tapRow(toggle!!)
		assertNotNull(waitFor(10) { button.takeIf { it.visibility == View.VISIBLE } })
	}

	/**
	 * No sound scheme chosen on the device: the user's scheme from the server stands, so the settings screen
	 * offers no override row (it shows one only while an override is set).
	 */
	@Test
	fun noSoundSchemeOverrideUntilOneIsChosen() {
		openMainScreen("dave")
		val screen = Robolectric.buildActivity(Preferences::class.java).setup().get()
		assertEquals(null, GlobalContext.get().get<SettingsStore>().soundSchemeOverride)
		assertEquals(null, screen.findPreference("sound_scheme_override"))
	}

	/** The hot buttons are for devices without a touch screen: on a touch screen the settings screen does not offer them. */
	@Test
	fun noHotButtonsRowOnATouchScreen() {
		openMainScreen("dave")
		val screen = Robolectric.buildActivity(Preferences::class.java).setup().get()
		assertEquals(null, screen.findPreference("hot_buttons"))
	}

	@Test
	fun fontSizePickIsKept() {
		openMainScreen("dave")
		val screen = Robolectric.buildActivity(Preferences::class.java).setup().get()
		val size = screen.findPreference("font_size") as android.preference.ListPreference
		screen.pick(size) { it.adapter.count - 1 }
		// the largest size the screens scale their text to (ChannelAdapter, UserListAdapter: 2.0)
		assertEquals(settings.Settings.FontSize.EXTREME, GlobalContext.get().get<SettingsStore>().getFontSize())
	}

	/** Back on the main screen after a new font size, a main screen in that size opens and the old one closes. */
	@Test
	fun newFontSizeReopensTheMainScreenOnce() {
		// the system lists the main service as running (the main screen closes itself otherwise)
		shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(ActivityManager.RunningServiceInfo().apply {
			service = ComponentName(app, NorvivexService::class.java)
		}))
		val (main, _) = openMainScreen("dave")
		assertFalse(main.isFinishing)
		mainScreen!!.pause()
		val screen = Robolectric.buildActivity(Preferences::class.java).setup().get()
		screen.pick(screen.findPreference("font_size") as android.preference.ListPreference) { it.adapter.count - 1 }
		shadowOf(app).clearNextStartedActivities()
		mainScreen!!.resume()
		assertNotNull(waitFor(5) { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == MainDrawerActivity::class.java.name } })
		assertTrue(main.isFinishing)
	}
}
