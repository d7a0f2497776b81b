package app.secureprefs

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.preference.PreferenceManager
import androidx.annotation.ChecksSdkIntAtLeast
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

object EncryptedPrefsFactory {

  @ChecksSdkIntAtLeast
  fun isApi26OrNewer(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
  }

  lateinit var prefs: EncryptedSharedPreferences
  /**
   * On API 26 and newer the encrypted instance is built once and cached; older devices get the
   * default unencrypted preferences.
   */
  fun getPrefs(context: Context): SharedPreferences = if (isApi26OrNewer()) {
    // Unsynchronized check, so concurrent first calls may each build an instance; the last
    // assignment is kept.
    if (!::prefs.isInitialized) {
      prefs = createEncryptedPrefs(context) as EncryptedSharedPreferences
    }
    prefs
  } else {
    PreferenceManager.getDefaultSharedPreferences(context)
  }

  fun createEncryptedPrefs(
    context: Context
  ): SharedPreferences {
    val masterKey = MasterKey.Builder(context)
      .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
      .build()
    // Keys use a deterministic scheme so the same key name always encrypts to the same stored name
    // and lookups still work; values use the authenticated scheme. The file name and the keysets
    // stored in it must stay, or existing encrypted entries become unreadable.
    return EncryptedSharedPreferences.create(
      context.applicationContext,
      "secret_shared_prefs",
      masterKey,
      EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
      EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )
  }

}
