/*
 * Decides what to do after the device boots or after this app's package is replaced. When boot
 * start is enabled, it starts the launcher activity straight away, and first asks the injected
 * holder to connect if auto-login is on and the app was just updated. When boot start is disabled,
 * it prepares the user config from CSV parameters and falls back to default parameters if that
 * fails. It opens the launcher only if that preparation yields a non-blank result. The
 * subscription field holds that preparation chain, and any earlier chain is disposed before a new
 * attempt.
 */
package com.norvivex.flex.app

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.covert.ui.SubscriptionDisposer
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.app.main.view.LoginActivity
import com.norvivex.flex.app.main.view.UserConfigFileUseCase
import com.norvivex.flex.features.versionchecker.VersionCheckerActivity
import connect.ComponentHolder
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.ptt2.PttStartReceiver
import app.ui.support.modelMatchesAny
import io.reactivex.disposables.Disposable

class BootUpReceiver : BroadcastReceiver(), KoinComponent {

	/**
	 * Holds the pending preparation chain from connectOnBoot so that a later broadcast or the
	 * error path can dispose it.
	 */
	internal var subscription: Disposable? = null

	private val settings: ComponentHolder by inject()

	private val userRepository: UserConfigFileUseCase by inject()


	@SuppressLint("UnsafeProtectedBroadcastReceiver")
	override fun onReceive(context: Context, intent: Intent?) {
		AutoTagLogger.debug { "onReceive $intent" }

		// A null intent or any other action only logs, and nothing starts.
		when(intent?.action) {
			Intent.ACTION_BOOT_COMPLETED -> connectOnBoot(context, false)
			// Only this action passes afterUpdate as true, so only a package replace, and never a
			// plain boot, can trigger connect.
			Intent.ACTION_MY_PACKAGE_REPLACED -> connectOnBoot(context, true)
			else -> AutoTagLogger.wtf { "intent is not provided" }
		}
	}


	private fun connectOnBoot(context: Context, afterUpdate: Boolean) {
		// This local SettingsStore shadows the injected field, so the injected ComponentHolder is
		// reached as this.settings.
		val settings = SettingsStore(context)
		AutoTagLogger.debug {
			"connect boot=" + settings.isBoot + " login=" + settings.isAutologin +
					" afterUpdate=" + afterUpdate + ' '
		}

		subscription?.dispose()
		if (settings.isBoot) {
			// On a plain boot no connect is issued even with auto-login on, but the launcher still
			// starts below.
			if (settings.isAutologin && afterUpdate) {
				this.settings.connect()
			}

			AutoTagLogger.debug { "connect autostart by boot" }
			startLauncher(context)
		} else {
			// Falls back to the default parameters when the first attempt fails
			subscription = userRepository.prepare(userRepository.buildCsvParams(context, false))
				.onErrorResumeNext(userRepository.prepare(userRepository.buildDefaultParams(context, false)))
				.onErrorReturnItem("")
				.doOnComplete(SubscriptionDisposer(this))
				.subscribe(
					{
						// Both failed attempts end in an empty string through onErrorReturnItem,
						// so a blank value means nothing is launched.
						if (it.isNotBlank()) {
							AutoTagLogger.debug(AutostartConnectMessage)
							startLauncher(context)
						}
					},

					{
						SilentCrashHandler(it)
						// Drops the chain on error so the field does not keep a finished
						// subscription.
						subscription?.dispose()
					}
				)
		}
	}


	private fun startLauncher(context: Context) {
		// The device model decides the target: models in the supported list open
		// VersionCheckerActivity, and every other model opens LoginActivity.
		Intent(context, when(modelMatchesAny(PttStartReceiver.supportedDevices)) {
			true -> VersionCheckerActivity::class.java
			else -> LoginActivity::class.java
		}).let {
			// Required because the activity is started from a receiver context rather than from an
			// activity.
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			it.action = Intent.ACTION_MAIN
			it.addCategory(Intent.CATEGORY_LAUNCHER)
			context.startActivity(it)
		}
	}

}
