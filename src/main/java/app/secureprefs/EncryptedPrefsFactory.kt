package app.secureprefs

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.preference.PreferenceManager
import androidx.annotation.ChecksSdkIntAtLeast
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.google.crypto.tink.aead.AeadConfig
import com.google.crypto.tink.daead.DeterministicAeadConfig
import com.google.crypto.tink.Aead
import com.google.crypto.tink.DeterministicAead
import com.google.crypto.tink.integration.android.AndroidKeysetManager
import com.google.crypto.tink.KeyTemplates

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
    val masterKeyAlias = MasterKey.Builder(context)
      .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
      .build()
      .keyAlias
    // Both cipher registrations run before any keyset handle is built, since the primitives below
    // are looked up by those types.
    DeterministicAeadConfig.register()
    AeadConfig.register()
    val prefName = "secret_shared_prefs"
    // Keysets are stored under these aliases, so changing them makes existing encrypted entries
    // unreadable.
    val keyKeysetAlias = "__androidx_security_crypto_encrypted_prefs_key_keyset__"
    val valueKeysetAlias = "__androidx_security_crypto_encrypted_prefs_value_keyset__"
    // Keys use a deterministic scheme so the same key name always encrypts to the same stored name
    // and lookups still work.
    val keyDerivationTemplate = KeyTemplates.get("AES256_SIV")
    val valueAesGcmTemplate = KeyTemplates.get("AES256_GCM")
    val keyDerivationHandle = AndroidKeysetManager.Builder()
      .also { builder ->
        builder.withKeyTemplate(keyDerivationTemplate)
        builder.withSharedPref(context.applicationContext, keyKeysetAlias, prefName)
        val masterKeyUri = "android-keystore://$masterKeyAlias"
        // Always true as built here; it guards the URI form if the construction above is changed.
        require(masterKeyUri.startsWith("android-keystore://")) { "key URI must start with android-keystore://" }
        builder.withMasterKeyUri(masterKeyUri)
      }
      .build()
      .let { store -> synchronized(store) { store.keysetHandle } }
    val valueHandle = AndroidKeysetManager.Builder()
      .also { builder ->
        builder.withKeyTemplate(valueAesGcmTemplate)
        builder.withSharedPref(context.applicationContext, valueKeysetAlias, prefName)
        val masterKeyUri = "android-keystore://$masterKeyAlias"
        require(masterKeyUri.startsWith("android-keystore://")) { "key URI must start with android-keystore://" }
        builder.withMasterKeyUri(masterKeyUri)
      }
      .build()
      .let { store -> synchronized(store) { store.keysetHandle } }
    // Argument order matters: the authenticated cipher encrypts values and the deterministic one
    // encrypts keys.
    return EncryptedSharedPreferences(
      context.applicationContext.getSharedPreferences(prefName, Context.MODE_PRIVATE),
      valueHandle.getPrimitive(Aead::class.java),
      keyDerivationHandle.getPrimitive(DeterministicAead::class.java)
    )
  }

}
