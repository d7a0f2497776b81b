/*
 * Adapts one SharedPreferences so it can also serve as a PreferenceDataStore. Reads, contains,
 * listener registration and edit() go straight to the delegate. The put methods write through a
 * single editor created on first use and apply each change immediately, which stages it in memory
 * and writes to disk asynchronously.
 */
package app.secureprefs

import android.content.SharedPreferences
import android.preference.PreferenceDataStore

class PrefsWrapper(private val delegate: SharedPreferences) : PreferenceDataStore,
    SharedPreferences {

    /**
     * One editor is reused by every put, and lazy delays delegate.edit() until the first write.
     */
    private val editorLazy = lazy { delegate.edit() }

    /**
     * Changes staged here without apply are written by the next put, because its apply commits
     * everything pending on this editor.
     */
    val editor
        get() = editorLazy.value

    override fun contains(key: String): Boolean {
        return delegate.contains(key)
    }

    /**
     * Returns a fresh editor, separate from the cached one, so its changes need their own apply or
     * commit.
     */
    override fun edit(): SharedPreferences.Editor {
        return delegate.edit()
    }

    override fun getAll(): MutableMap<String, *> {
        return delegate.all
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return delegate.getBoolean(key, defValue)
    }

    override fun getFloat(key: String, defValue: Float): Float {
        return delegate.getFloat(key, defValue)
    }

    override fun getInt(key: String, defValue: Int): Int {
        return delegate.getInt(key, defValue)
    }

    override fun getLong(key: String, defValue: Long): Long {
        return delegate.getLong(key, defValue)
    }

    override fun getString(key: String, defValue: String?): String? {
        return delegate.getString(key, defValue)
    }

    override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? {
        return delegate.getStringSet(key, defValues)
    }

    override fun putBoolean(key: String, value: Boolean) {
        editor.putBoolean(key, value).apply()
    }

    override fun putFloat(key: String, value: Float) {
        editor.putFloat(key, value).apply()
    }

    override fun putInt(key: String, value: Int) {
        editor.putInt(key, value).apply()
    }

    override fun putLong(key: String, value: Long) {
        editor.putLong(key, value).apply()
    }

    /**
     * A null value acts like removing the key, per the SharedPreferences editor contract.
     */
    override fun putString(key: String, value: String?) {
        editor.putString(key, value).apply()
    }

    /**
     * As with putString, a null set removes the key.
     */
    override fun putStringSet(key: String, value: MutableSet<String>?) {
        editor.putStringSet(key, value).apply()
    }

    /**
     * Listeners see changes from both the cached editor and edit() editors, since all of them
     * write to the delegate.
     */
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        delegate.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        delegate.unregisterOnSharedPreferenceChangeListener(listener)
    }

}
