/*
 * Base fragment for settings screens that picks a text size from the stored font size and the
 * screen density, shows the stored user details, and recreates the activity when the size changed
 * while it was in the background. onViewCreated applies the size and registers for preference
 * changes, and onDestroyView unregisters. onResume and the change callback both pass username,
 * whether a phrase is stored, local mode and group to setUserName.
 */
package com.norvivex.flex.app.main.view

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import com.norvivex.flex.SettingsStore
import settings.Settings.FontSize
import app.di.AppComponentHolder
import app.analytics.AutoTagLogger
import app.util.IntentUtils

abstract class BaseSettingsFragment : BaseFragment(), LoginView,
    SharedPreferences.OnSharedPreferenceChangeListener {
  companion object {
    val TAG: String = BaseSettingsFragment::class.java.simpleName
  }

  var listener: LoginView.CredentialsCallback? = null
  val settings = SettingsStore(AppComponentHolder.context)
  /**
   * Size applied in onViewCreated; onResume compares it with a fresh resolveTextSize to spot a
   * change.
   */
  private var textSize = FontSize.NORMAL

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    AutoTagLogger.debug { "onViewCreated" }
    textSize = resolveTextSize()
    when (textSize) {
      // NORMAL depends on density, 18 on low density screens and 24 otherwise; the larger sizes
      // are fixed at 32, 40 and 48.
      FontSize.NORMAL -> if (IntentUtils.isLowDensity(requireContext())) {
        setTextSize(18f)
      } else {
        setTextSize(24f)
      }
      FontSize.LARGE -> setTextSize(32f)
      FontSize.EXTRA_LARGE -> setTextSize(40f)
      FontSize.EXTREME -> setTextSize(48f)
    }

    // Must be paired with the unregister in onDestroyView, or the preferences keep a reference to this
    // fragment.
    settings.getPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this)
  }

  /**
   * Low density devices that are not low density phones always get EXTRA_LARGE, whatever font size
   * is stored; every other device uses the stored value.
   */
  fun resolveTextSize(): FontSize =
    if (IntentUtils.isLowDensity(requireContext()) && !IntentUtils.isLowDensityPhone(requireContext())) FontSize.EXTRA_LARGE else settings.getFontSize()

  override fun onResume() {
    AutoTagLogger.debug { "onResume user=${settings.getUsername()}" }
    // a changed text size can only be applied by recreating the activity
    if (textSize != resolveTextSize()) {
      // super.onResume is still called, as the fragment lifecycle requires, and setUserName is
      // skipped because the activity is rebuilt.
      super.onResume()
      requireActivity().recreate()
      return
    }
    setUserName(
      settings.getUsername(),
      !settings.getHuserPhrase().isBlank(),
      settings.isLocalMode(),
      settings.getGroup()
    )
    super.onResume()
  }

  open fun onPreferencesApplied() {
  }

  /**
   * Final, so subclasses cannot skip clearing the credentials callback when the fragment detaches.
   */
  final override fun onDetach() {
    listener = null
    super.onDetach()
  }

  override fun onDestroyView() {
    settings.getPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this)
    super.onDestroyView()
  }

  final override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
    AutoTagLogger.debug { "onSharedPreferenceChanged key=$key" }
    // Only username and group changes refresh the display; the call matches the one in onResume
    // apart from the trailing true.
    if (key == "username" || key == "group") {
      setUserName(settings.getUsername(), !settings.getHuserPhrase().isBlank(), settings.isLocalMode(),
        settings.getGroup(), true
      )
    }
  }
}
