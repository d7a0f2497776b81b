package app.settings2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import androidx.preference.EditTextPreference
import app.analytics.AutoTagLogger
import app.context.NavAction
import app.events.OpenLinkLabel
import com.norvivex.flex.AppConfig
import com.norvivex.flex.features.e2e.EncryptedEditTextPreference
import com.norvivex.flex.features.video_recorder.VideoRecorderCameraFragment

/**
 * Binds encrypted text fields of preferences and runs the action selected by [actionId].
 */
class PreferenceActions(@JvmField val actionId: Int) : EditTextPreference.OnBindEditTextListener, NavAction {

    /**
     * Configure EditTextPreference here
     * @param editText EditText in preference, available to modification
     */
    override fun onBindEditText(editText: EditText) {
        // Each bound field is made single-line by the encrypted preference helper.
        EncryptedEditTextPreference.configureSingleLine(editText)
    }

    override fun perform(context: Context) {
        when (actionId) {
            ID_PRIVACY_POLICY -> {
                AutoTagLogger.debug(OpenLinkLabel)
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(AppConfig.getAppPolicyUrl(context))
                // The flag is needed because the context may not be an Activity; starting an
                // activity from a non-Activity context without it throws.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
            ID_NONE -> {
                // ignore
            }
            else -> {
                VideoRecorderCameraFragment.showCameraScreen(context)
            }
        }
    }

    companion object {
        /**
         * Unlike the other ids, this one is not handled by name in perform, so it reaches the else
         * branch and shows the camera.
         */
        private const val ID_RECORDER_ALERT = 3

        private const val ID_VIDEO_RECORDER = 0
        private const val ID_PRIVACY_POLICY = 1
        private const val ID_NONE = 2

        /**
         * Instance of action to open the video recorder camera screen
         */
        @JvmField
        val videoRecorderAction = PreferenceActions(ID_VIDEO_RECORDER)

        /**
         * Instance of action to open the privacy policy link
         */
        @JvmField
        val privacyPolicyAction = PreferenceActions(ID_PRIVACY_POLICY)

        /**
         * Its perform does nothing, for preferences that need an action object but no behavior.
         */
        @JvmField
        val noopAction = PreferenceActions(ID_NONE)

        /**
         * Shows camera screen by user request
         */
        @JvmField
        val recorderAlertAction = PreferenceActions(ID_RECORDER_ALERT)
    }
}
