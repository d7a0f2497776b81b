package com.norvivex.flex.app.main.view

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import com.norvivex.flex.SettingsStore
import config.AppSettings.FontSize
import app.di.AppComponentHolder
import app.analytics.AutoTagLogger
import screen.isLowDensity
import screen.isLowDensityPhone

internal abstract class BaseSettingsFragment : BaseFragment(), LoginView,
    SharedPreferences.OnSharedPreferenceChangeListener {
  companion object {
    val TAG: String = BaseSettingsFragment::class.java.simpleName
  }

  var listener: LoginView.CredentialsCallback? = null
  val settings = SettingsStore(AppComponentHolder.context)
  private var textSize = FontSize.NORMAL

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    AutoTagLogger.debug { "onViewCreated" }
    textSize = resolveTextSize()
    // Normal size is 18 on low-density screens and 24 elsewhere; larger sizes ignore density.
    when (textSize) {
      FontSize.NORMAL -> if (isLowDensity(k2())) {
        setTextSize(18f)
      } else {
        setTextSize(24f)
      }
      FontSize.LARGE -> setTextSize(32f)
      FontSize.EXTRA_LARGE -> setTextSize(40f)
      FontSize.EXTREME -> setTextSize(48f)
    }

    // Must be paired with the unregister in Q1, or the preferences keep a reference to this
    // fragment.
    settings.getPreferences(k2()).registerOnSharedPreferenceChangeListener(this)
  }

  /**
   * Low-density screens that are not phones always get EXTRA_LARGE, whatever the stored font size
   * is.
   */
  fun resolveTextSize(): FontSize =
    if (isLowDensity(k2()) && !isLowDensityPhone(k2())) FontSize.EXTRA_LARGE else settings.fontSize

  override fun onResume() {
    AutoTagLogger.debug { "onResume user=${settings.username}" }
    // a changed text size can only be applied by recreating the activity
    if (textSize != resolveTextSize()) {
      // super.onResume still runs before recreate, since the lifecycle requires the super call.
      super.onResume()
      i2().recreate()
      return
    }
    // A non-blank phrase is passed as true.
    setUserName(
      settings.username,
      !settings.huserPhrase.isBlank(),
      settings.isLocalMode,
      settings.group
    )
    super.onResume()
  }

  open fun onPreferencesApplied() {
  }

  /**
   * Final so subclasses cannot skip clearing the callback before the base teardown.
   */
  final override fun R1() {
    listener = null
    super.R1()
  }

  override fun Q1() {
    settings.getPreferences(k2()).unregisterOnSharedPreferenceChangeListener(this)
    super.Q1()
  }

  final override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
    AutoTagLogger.debug { "onSharedPreferenceChanged key=$key" }
    // Only username and group changes refresh the header; the trailing true marks a refresh from a
    // preference change.
    if (key == "username" || key == "group") {
      setUserName(settings.username, !settings.huserPhrase.isBlank(), settings.isLocalMode,
        settings.group, true
      )
    }
  }
}
