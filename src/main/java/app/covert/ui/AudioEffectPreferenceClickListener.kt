/*
 * Handles a click on an audio effect preference: when PhoneControl reports the speaker on, it
 * disables noiseSuppressionPref, agcPref and aecPref and shows a long warning toast, with
 * Preferences acting as the Context.
 */
package app.covert.ui

import android.preference.Preference
import android.widget.Toast
import com.norvivex.flex.app.Preferences
import com.norvivex.flex.novatek.R
import app.di.AppComponentHolder
import app.audio2.PhoneControl

class AudioEffectPreferenceClickListener(
    val preferences: Preferences,
) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        // component is force-unwrapped, so a click before AppComponentHolder holds a component
        // throws.
        if (AppComponentHolder.component!!.getComponent(PhoneControl::class.java).isSpeakerOn()) {
            with(preferences) {
                noiseSuppressionPref.isEnabled = false
                agcPref.isEnabled = false
                aecPref.isEnabled = false
                Toast.makeText(
                    this,
                    resources.getText(R.string.settings_audio_effect_warning_wired), Toast.LENGTH_LONG
                ).show()
            }
        }
        // The click counts as handled whether or not the speaker was on.
        return true
    }
}
