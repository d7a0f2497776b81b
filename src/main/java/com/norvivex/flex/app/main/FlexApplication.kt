/*
 * Runs process-wide startup. On API 26 and newer it copies default preferences into an encrypted
 * store and folds legacy media-button flags into one mode value. It then sets up logging,
 * autostart, the shared service manager, fonts, build flags, the crash handler and Koin. Next it
 * applies per-model preference overrides. Finally it registers an observer that shows or hides the
 * call floating widget when the app leaves or returns to the foreground. The preferences property
 * reads the encrypted store on every access, so the overrides written near the end go there. The
 * Sentry app-start metrics calls bracket the whole sequence.
 */
package com.norvivex.flex.app.main

import alerts.AudioResetLog
import alerts.CrashReporter
import alerts.DefaultSettingsLog
import alerts.NotificationChannelSetup
import alerts.PrefsMigrationLog
import alerts.RootDetectedNote
import alerts.RootSuLog
import alerts.RootSuperuserLog
import alerts.RootTestKeysLog
import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.analytics.SilentCrashHandler
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Build
import android.os.DeadObjectException
import android.preference.PreferenceManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import androidx.security.crypto.EncryptedSharedPreferences
import colors.ColorParser
import colors.ColorParserImpl
import com.norvivex.flex.AppBootstrap
import com.norvivex.flex.AppConfig
import com.norvivex.flex.AppSettings
import com.norvivex.flex.FeatureConfig
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.novatek.R
import com.norvivex.flex.service.NorvivexService
import app.di.AppComponent
import app.di.AppComponentHolder
import app.di.ServiceManagerImpl
import app.features.FeatureTable
import fonts.AppTypeface
import app.indicator.PttKeyReceiver
import java.io.File
import java.lang.ref.WeakReference
import app.keys2.KeyBroadcastReceiver
import app.di2.ModuleRegistry
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import app.receiver.telox.Te320Receiver
import app.secureprefs.EncryptedPrefsFactory
import app.ui.support.containsNovatek
import app.ui.support.isServiceRunning
import app.ui.support.modelContains
import app.ui.support.modelMatchesAny
import app.util.DeviceIds
import io.sentry.android.core.performance.AppStartMetrics

class FlexApplication : MultiDexApplication() {
	lateinit var appComponent: AppComponent

	override fun onCreate() {
		// record the application start time for app start metrics
		AppStartMetrics.onApplicationCreate(this)

		AutoTagLogger.debug(OnCreateMessage)
		super.onCreate()

		if (EncryptedPrefsFactory.isApi26OrNewer()) {
			// With readAgain false, the defaults are written only if they have not been applied
			// before, so user values in the old store are not overwritten.
			PreferenceManager.setDefaultValues(this, R.xml.preferences, false)

			// move all default preferences into the encrypted store
			val oldPrefs = PreferenceManager.getDefaultSharedPreferences(this)
			val newPrefs = with (EncryptedPrefsFactory.getPrefs(this)) {
				AutoTagLogger.debug(PrefsMigrationLog(oldPrefs, this))
				(this as EncryptedSharedPreferences).edit()
			}

			for ((key, value) in oldPrefs.all) {
				when (value) {
					is Boolean -> {
						newPrefs.putBoolean(key, value)
					}
					is Float -> {
						newPrefs.putFloat(key, value)
					}
					is String -> {
						newPrefs.putString(key, value)
					}
					is Int -> {
						newPrefs.putInt(key, value)
					}
					is Long -> {
						newPrefs.putLong(key, value)
					}
					is Set<*> -> {
						newPrefs.putStringSet(key, value.map{ it.toString() }.toSet())
					}
					else -> {
						// Any value type other than the six handled here aborts onCreate with an
						// exception before anything is applied.
						throw IllegalStateException("unsupported type for shared preferences migration")
					}
				}
			}
			newPrefs.apply()

			// The old store is cleared only after the copy is queued, so a later start copies only
			// what was written to it since then.
			oldPrefs.edit().clear().apply()

			// replace the old media button flags with a single mode value
			do {
				val prefs = preferences
				val mode = when {
					prefs.getBoolean("use_rsm_timings", false) -> "rsm1"
					prefs.getBoolean("use_double_click_for_emergency", false) -> "ptt_em"
					prefs.getBoolean("ptt_media_button", false) -> "ptt"
					else -> ""
				}
				if (mode.isBlank())
					break
				// All three legacy flags are turned off, so the next start finds none set and
				// leaves ptt_media_button_mode unchanged.
				prefs.edit().apply {
					putBoolean("use_rsm_timings", false)
					putBoolean("use_double_click_for_emergency", false)
					putBoolean("ptt_media_button", false)
					putString("ptt_media_button_mode", mode)
				}.apply()
			} while (false)
		}

		val settings = SettingsStore(this)
		val startup = AppConfig(applicationContext, settings)
		run {
			Logger2.configure(applicationContext, settings.isAllowLog(), DeviceIds.getDeviceId2(applicationContext), false, null)
		}

		// On matching Novatek models with Android 10 or newer, autostart is prepared and enabled
		// on every start. Otherwise it is set only when no status has been recorded: enabled on
		// Android 10 or newer, disabled below that.
		if (containsNovatek(150) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			startup.prepare()
			startup.setEnabled(true)
		}
		else if (startup.status == null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				startup.prepare()
				startup.setEnabled(true)
			} else {
				startup.setEnabled(false)
			}
		}

		// one-time creation of the shared service manager
		val features = FeatureTable()
		AppComponentHolder.contextRef = WeakReference(this)
		// Double-checked locking creates the service manager once per process, even if onCreate
		// logic runs again.
		if (AppComponentHolder.component == null) {
			synchronized(AppComponentHolder::class.java) {
				if (AppComponentHolder.component == null) {
					val context = AppComponentHolder.contextRef!!.get()!!
					AppComponentHolder.component = ServiceManagerImpl(context, settings, startup, features)
				}
			}
		}
		// The weak reference is cleared as soon as construction is done, so the holder keeps no
		// path back to the application.
		AppComponentHolder.contextRef!!.clear()

		(ColorParser.get() as ColorParserImpl).packageName = packageName
		appComponent = AppComponent

		AppTypeface.light = Typeface.createFromAsset(assets, "SourceSansPro-Light.ttf")
		AppTypeface.regular = Typeface.createFromAsset(assets, "SourceSansPro-Regular.ttf")
		AppTypeface.bold = Typeface.createFromAsset(assets, "SourceSansPro-Bold.ttf")

		AppSettings.isTrustedBuild = false
		// Check whether we are running in Emulator
		val isEmulator = Build.PRODUCT == "google_sdk" || Build.PRODUCT == "sdk"
		val tags = Build.TAGS
		val rooted: Boolean
		if (!isEmulator && tags != null && tags.contains("test-keys")) {
			AutoTagLogger.debug(RootTestKeysLog)
			rooted = true
		} else if (File("/system/app/Superuser.apk").exists()) {
			AutoTagLogger.debug(RootSuperuserLog)
			rooted = true
		} else {
			val su = File("/system/xbin/su")
			if (!isEmulator && su.exists()) {
				AutoTagLogger.debug(RootSuLog)
				rooted = true
			} else {
				rooted = !isEmulator
			}
		}
		if (rooted)
			AutoTagLogger.error(RootDetectedNote)

		try {
			val info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
			val sigs = info.signatures
			if (sigs != null) {
				// The flag is set only when exactly one signature is present and its hashCode
				// equals this constant; several signatures leave it false.
				if (sigs.size == 1 && sigs[0].hashCode() == 557175425)
					AppSettings.isTrustedBuild = true
			}
		} catch (ignored: PackageManager.NameNotFoundException) {
		} catch (e: DeadObjectException) {
			SilentCrashHandler(e)
		}

		run {
			// A second path can set the flag when the novatek feature value is non-empty and
			// AppConfig accepts it for this context.
			if (FeatureConfig.Feature2["novatek"].value.isNotEmpty()) {
				if (AppConfig.isValidFor(this, FeatureConfig.Feature2["novatek"].value))
					AppSettings.isTrustedBuild = true
			}
		}

		AppBootstrap.register(NotificationChannelSetup(this))

		// Installed before Koin starts, so crashes during module setup also reach CrashReporter.
		Thread.setDefaultUncaughtExceptionHandler(CrashReporter)

		// initialize Koin
		startKoin {
			androidContext(this@FlexApplication)
			modules(ModuleRegistry.modules)
		}

		settings.clearUserPhraseIfUnsaved()

		ProcessLifecycleOwner.get().lifecycle.addObserver(ApplicationObserver())

		if (modelContains("PNC380") || modelContains("PNC380S")) {
			val settings = preferences
			val orientation = settings.getString("select_orientation", "-1")
			// On PNC380 models, orientation value "4" is rewritten to "0"; every other value is
			// left alone.
			if (orientation == "4") {
				settings.edit().putString("select_orientation", "0").apply()
			}
		}
		if (modelMatchesAny(*PttKeyReceiver.supportedModels)) {
			// Forced on every start for supported PTT key models, so a user change to this setting
			// does not survive a restart.
			preferences.edit().putBoolean("use_hw_intents_channel_reverse", true).apply()
		}

		if (modelMatchesAny(*KeyBroadcastReceiver.deviceModels)) {
			val settings = preferences
			when (settings.getString("select_orientation", "-1")) {
				"4", "-1" -> {
					AutoTagLogger.debug(DefaultSettingsLog)
					settings.edit()
						.putString("select_orientation", "1")
						.putString("earphone_options2", "always")
						.putString("event_sounds_percent", "25") // 0..100
						.putBoolean("use_audio_sound_n_voice_same_output", true)
						.putBoolean("bring_to_foreground_on_ptt", true)
						.apply()
				}
			}
		}
		if (modelMatchesAny(*Te320Receiver.deviceModels)) {
			AutoTagLogger.debug(AudioResetLog)
			// Unlike the block above, these audio settings are rewritten on every start for
			// matching models.
			preferences.edit()
				.putBoolean("use_audio_effect_aec", false)
				.putBoolean("use_audio_effect_ns", false)
				.putBoolean("use_audio_effect_agc", false)
				.putString("earphone_options2", "always")
				.apply()
		}

		AppStartMetrics.onApplicationPostCreate(this)
	}

	inner class ApplicationObserver : LifecycleObserver {
		/**
		 * ON_STOP from ProcessLifecycleOwner fires once the whole app has gone to the background,
		 * not per activity.
		 */
		@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
		fun onEnterBackground() {
			AutoTagLogger.debug(OnEnterBackgroundMessage)
			// The action is sent only while NorvivexService runs, so going to the background never
			// starts the service by itself.
			if (this@FlexApplication.isServiceRunning(NorvivexService::class.java)) {
				NorvivexService.launcher.launch(
					this@FlexApplication,
					"tasstaclient.action.show_call_floating_widget"
				)
			}
		}

		@OnLifecycleEvent(Lifecycle.Event.ON_START)
		fun onEnterForeground() {
			AutoTagLogger.debug(OnEnterForegroundMessage)
			if (this@FlexApplication.isServiceRunning(NorvivexService::class.java)) {
				NorvivexService.launcher.launch(
					this@FlexApplication,
					"tasstaclient.action.hide_call_floating_widget"
				)
			}
		}
	}

	/**
	 * Each read calls EncryptedPrefsFactory.getPrefs, so the migrated encrypted store backs the
	 * flag and model tweaks in onCreate.
	 */
	val preferences: SharedPreferences
		get() = EncryptedPrefsFactory.getPrefs(this)

	companion object
}
