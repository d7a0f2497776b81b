package app.settings2

import android.os.Bundle
import androidx.preference.PreferenceDataStore
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import app.context.FeatureHelper2
import app.debug.server.FileSelectionCallbacks
import app.secureprefs.EncryptedPrefsFactory
import app.secureprefs.PrefsWrapper
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.features.e2e.EncryptedEditTextPreference

/**
 * Shared key settings of the E2eeFeature: the encryption word ("enc_word"), the decryption word
 * ("dec_word") and the switches for encrypting voice and messages. Values go to the app's
 * encrypted preferences, the store E2eeState reads.
 */
class E2eeSettingsFragment : PreferenceFragmentCompat() {

    /**
     * The encrypted preferences the screen writes to; set in onCreatePreferences.
     */
    var preferences: PrefsWrapper? = null

    private val wordKeys = listOf("enc_word", "dec_word")

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val context = requireContext()
        preferences = PrefsWrapper(EncryptedPrefsFactory.getPrefs(context))
        preferenceManager.preferenceDataStore = object : PreferenceDataStore() {
            override fun putString(key: String, value: String?) { preferences?.putString(key, value) }
            override fun getString(key: String, defValue: String?) = preferences?.getString(key, defValue)
            override fun putBoolean(key: String, value: Boolean) { preferences?.editor?.putBoolean(key, value)?.apply() }
            override fun getBoolean(key: String, defValue: Boolean) = preferences?.getBoolean(key, defValue) ?: defValue
        }
        val screen = preferenceManager.createPreferenceScreen(context)
        wordKeys.forEach { key ->
            screen.addPreference(EncryptedEditTextPreference(context).apply {
                this.key = key
                title = key
                onPreferenceChangeListener = FileSelectionCallbacks(this@E2eeSettingsFragment)
            })
        }
        listOf(SettingsStore.pttKeySuffix, SettingsStore.msgKeySuffix).forEach { key ->
            screen.addPreference(SwitchPreferenceCompat(context).apply {
                this.key = key
                title = key
            })
        }
        preferenceScreen = screen
        FeatureHelper2(E2eeFeature::class.java).useFeature { it.settings = this }
        updateSummaries()
    }

    override fun onDestroy() {
        FeatureHelper2(E2eeFeature::class.java).useFeature { if (it.settings === this) it.settings = null }
        super.onDestroy()
    }

    /**
     * Shows each word as dots of its length, so the screen tells whether a key is set without
     * showing it.
     */
    fun updateSummaries() {
        wordKeys.forEach { key ->
            val word = findPreference<EncryptedEditTextPreference>(key)?.text.orEmpty()
            findPreference<EncryptedEditTextPreference>(key)?.summary = "\u2022".repeat(word.length)
        }
    }
}
