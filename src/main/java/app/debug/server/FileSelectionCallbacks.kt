/*
 * Serves two unrelated callbacks from one object, and each method casts the stored fragment to the
 * type it needs. The picker result fills the debug upload view model. A preference change resets
 * the AudioCodec component when the new value is blank and then refreshes the settings summaries.
 */
package app.debug.server

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import app.di.AppComponentHolder
import app.settings2.E2eeSettingsFragment
import app.util.UriUtils
import io.AudioCodec

class FileSelectionCallbacks(
    private val fragment: Fragment
) : ActivityResultCallback<Uri?>, Preference.OnPreferenceChangeListener {
    override fun onActivityResult(uri: Uri?) {
        val fragment = this.fragment as DebugFileServerFragment

        // A null URI means the picker was cancelled, so the earlier selection and the button label
        // stay as they were.
        if (uri != null) {
            val viewModel = fragment.viewModel
            viewModel.selectedUri = uri
            // Setting value directly is fine here because activity results arrive on the main
            // thread; the fragment's observer then relabels the select button.
            viewModel.fileName.value =
                UriUtils.getFileName(AppComponentHolder.context.contentResolver, uri)
        }
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        val fragment = this.fragment as E2eeSettingsFragment
        val value = newValue as? String
        // Because of as?, any non-String value also counts as blank and triggers the reset.
        if (value.isNullOrBlank()) {
            AppComponentHolder.component!!
                .getComponent(AudioCodec::class.java)
                .reset()
        }
        fragment.updateSummaries()
        // Returning true lets the preference save the new value.
        return true
    }
}
